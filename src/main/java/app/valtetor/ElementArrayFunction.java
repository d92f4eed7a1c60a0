/*
 * Wraps one XmlBeans element and an integer selector into a Function that maps a position to a
 * child of that element. The selector is fixed at construction and picks one of eight element
 * types and one indexed accessor on it. Cases 0, 2, 4 and the default read an existing child
 * without changing the document. Cases 1, 3, 5 and 6 insert a new child at that position and
 * return it. The target is cast only inside apply, so a target whose class doesn't match the
 * selector fails there with a ClassCastException, not in the constructor.
 */
package app.valtetor;

import java.util.function.Function;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumberingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ElementArrayFunction implements Function {
    /**
     * Must be an instance of the implementation class that the branch chosen by caseIndex casts
     * to.
     */
    public final XmlComplexContentImpl target;
    /**
     * Any value other than 0 through 6, including negatives, reaches the default branch.
     */
    public final int caseIndex;


    public ElementArrayFunction(XmlComplexContentImpl target, int caseIndex) {

        this.caseIndex = caseIndex;
        this.target = target;

    }

    @Override
    public final Object apply(Object index) {
        XmlComplexContentImpl element = this.target;
        // Every branch, the default included, assigns result, so this initial null is always
        // overwritten.
        Object result = null;
        switch (this.caseIndex) {
            case 0:
                // The argument is unboxed from Integer, so a null index throws
                // NullPointerException and any other boxed type throws ClassCastException.
                result = ((CTHyperlinksImpl) element).getHyperlinkArray(((int) index));
                break;
            case 1:
                // Inserting shifts later siblings up by one. With three breaks, apply(1) places
                // the new one at position 1, and the former entries 1 and 2 move to 2 and 3. Each
                // call adds another element.
                result = ((CTPageBreakImpl) element).insertNewBrk(((int) index));
                break;
            case 2:
                result = ((CTPivotCachesImpl) element).getPivotCacheArray(((int) index));
                break;
            case 3:
                result = ((CTTableColumnsImpl) element).insertNewTableColumn(((int) index));
                break;
            case 4:
                result = ((CTTableStylesImpl) element).getTableStyleArray(((int) index));
                break;
            case 5:
                result = ((CTCustomXmlPrImpl) element).insertNewAttr(((int) index));
                break;
            case 6:
                result = ((CTNumberingImpl) element).insertNewNum(((int) index));
                break;
            default:
                result = ((CTTrPrBaseImpl) element).getTblCellSpacingArray(((int) index));
        }

        return result;
    }
}
