/*
 * Removes the child at a given position from one XmlBeans element. An integer selector fixed at
 * construction chooses among eight element types and their matching remove method. accept changes
 * the target in place and returns nothing. Later siblings move down one position, so calling
 * accept(0) twice on a list of three removes the first two original entries. The target is cast
 * only when accept runs, so a class that doesn't match the selector fails there with a
 * ClassCastException.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTEndnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFootnotesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtDropDownListImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class ElementRemoveConsumer implements Consumer {
    public final int caseIndex;
    /**
     * Must match the implementation class that the branch chosen by caseIndex casts to.
     */
    public final XmlComplexContentImpl target;


    public ElementRemoveConsumer(XmlComplexContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex ;
        this.target = target;
    }

    @Override
        public final void accept(Object index) {

            // The case labels are written in hex but are the plain values 0 through 6. Any other
            // selector, including a negative one, reaches the default branch.
            switch (this.caseIndex) {
                case 0x0:
                    ((CTIndexedColorsImpl) this.target).removeRgbColor(((int) index));
                    break;
                case 0x1:
                    ((CTSheetViewImpl) this.target).removeSelection(((int) index));
                    break;
                case 0x2:
                    ((CTWorksheetImpl) this.target).removeCols(((int) index));
                    break;
                case 0x3:
                    ((CTEndnotesImpl) this.target).removeEndnote(((int) index));
                    break;
                case 0x4:
                    ((CTFootnotesImpl) this.target).removeFootnote(((int) index));
                    break;
                case 0x5:
                    ((CTSdtDropDownListImpl) this.target).removeListItem(((int) index));
                    break;
                case 0x6:
                    ((CTTabsImpl) this.target).removeTab(((int) index));
                    break;
                default:
                    ((CTTrPrBaseImpl) this.target).removeJc(((int) index));
            };
        }
    }
