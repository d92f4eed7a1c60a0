/*
 * Deletes the element at an index from one child list of a wrapped XmlBeans element, through the
 * Consumer interface. The constructor fixes the target and a kind code. accept() casts the target
 * to the class for that code and calls its remove method for the given position. Each call shrinks
 * the chosen list by one, so removing index 0 twice drops the first two original elements.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetDataImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorksheetImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDrawingImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtComboBoxImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTrPrBaseImpl;

public final class RemoveIntConsumer implements Consumer {
    /**
     * 0 to 7 select lists; other values use the default branch.
     */
    public final int kind;
    public final XmlComplexContentImpl target;

    public RemoveIntConsumer(final XmlComplexContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // The argument must be an Integer; a null passes this cast and fails on unboxing at the
        // remove call.
        final var idx = (Integer) arg;
        final var target = this.target;
        // A target of a different class than the one the chosen branch casts to throws
        // ClassCastException, and nothing is removed.
        switch (this.kind) {
            case 0:
                ((CTProtectedRangesImpl) target).removeProtectedRange(idx);
                break;
            case 1:
                ((CTRPrEltImpl) target).removeRFont(idx);
                break;
            case 2:
                ((CTSheetDataImpl) target).removeRow(idx);
                break;
            case 3:
                ((CTWorksheetImpl) target).removeConditionalFormatting(idx);
                break;
            case 4:
                ((CTDrawingImpl) target).removeInline(idx);
                break;
            case 5:
                ((CTFFDataImpl) target).removeName(idx);
                break;
            case 6:
                ((CTSdtComboBoxImpl) target).removeListItem(idx);
                break;
            case 7:
                ((CTStylesImpl) target).removeStyle(idx);
                break;
            default:
                ((CTTrPrBaseImpl) target).removeGridAfter(idx);
        }
    }
}
