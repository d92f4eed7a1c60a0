/*
 * Supplies, as a boxed Integer, how many moveTo children (opIndex 0) or moveFromRangeEnd children
 * (any other opIndex) a CTTblImpl currently has.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblSizeSupplier2 implements Supplier {
    public final int opIndex;
    public final CTTblImpl impl;

    public TblSizeSupplier2(CTTblImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTTblImpl instance = this.impl;
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfMoveToArray();
                // The break keeps the moveTo count from being replaced by the moveFromRangeEnd
                // count.
                break;
            default:
                result = instance.sizeOfMoveFromRangeEndArray();
        }
        return Integer.valueOf(result);
    }
}
