/*
 * Removes the child at a given index from an R element's InstrText list when opIndex is 0, and
 * from its MonthLong list for any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RRemover implements Consumer {

    public final int opIndex;
    public final CTRImpl target;

    public RRemover(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a) {
        // Codes match RTextSetter and RTextSizeSupplier.
        switch (opIndex) {
            case 0:
                target.removeInstrText((Integer) a);
                break;
            default:
                target.removeMonthLong((Integer) a);
                break;
        }
    }
}
