/*
 * Counts an R element's InstrText children when opIndex is 0 and its MonthLong children otherwise.
 * RRemover and RTextSetter use the same list pair with the same codes.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RTextSizeSupplier implements Supplier {

    public final int opIndex;
    public final CTRImpl target;

    public RTextSizeSupplier(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (opIndex) {
            case 0:
                return target.sizeOfInstrTextArray();
            default:
                return target.sizeOfMonthLongArray();
        }
    }
}
