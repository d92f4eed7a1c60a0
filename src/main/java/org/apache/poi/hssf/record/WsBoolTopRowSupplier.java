/*
 * Reads a value from the held record only when get() is called. Kind 0 calls TextObjectRecord.d, 1
 * reads WSBool1 of a WSBoolRecord, and other kinds read the WindowTwoRecord top row. Each branch
 * fails with ClassCastException if the record type differs.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class WsBoolTopRowSupplier implements Supplier {
    public final int kind;
    public final Record record;

    public WsBoolTopRowSupplier(final int kind, final Record record) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                return ((WindowTwoRecord)this.record).getTopRow();
            }
            case 1: {
                return ((WSBoolRecord)this.record).getWSBool1();
            }
            case 0: {
                return TextObjectRecord.d((TextObjectRecord) this.record);
            }
        }
    }
}
