/*
 * Removes the element at a given index from one child list of a wrapped XmlBeans element, as a
 * Consumer of that index. The kind code fixed at construction selects the target class and list.
 * accept() casts the target and calls the matching remove method. The list shrinks by one, so
 * later elements move down one position and indexes taken before the call no longer match.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotCachesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSharedItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class FontHyperlinkRemovalConsumer implements Consumer {
    /**
     * 0 to 6 name lists; any other value removes from the default branch's list.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public FontHyperlinkRemovalConsumer(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // A null argument passes this cast but fails with NullPointerException when it is unboxed
        // for the remove call.
        final var idx = (Integer) arg;
        final var target = this.target;

        switch (this.kind) {
            case 0:
                ((CTFontImpl) target).removeExtend(idx);
                break;
            case 1:
                ((CTHyperlinksImpl) target).removeHyperlink(idx);
                break;
            case 2:
                ((CTPivotCachesImpl) target).removePivotCache(idx);
                break;
            case 3:
                ((CTRPrEltImpl) target).removeCondense(idx);
                break;
            case 4:
                ((CTSharedItemsImpl) target).removeM(idx);
                break;
            case 5:
                ((CTTableStylesImpl) target).removeTableStyle(idx);
                break;
            case 6:
                ((CTFFDataImpl) target).removeLabel(idx);
                break;
            default:
                ((CTTrPrBaseImpl) target).removeTblCellSpacing(idx);
        }
    }
}
