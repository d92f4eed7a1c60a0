/*
 * Defers reading from the held record until get(), where kind picks both the expected type and the
 * accessor. Kind 0 calls TableRecord.c, 1 reads the TextObjectRecord string, 2 calls
 * UserSViewEnd.a, and other kinds read WindowProtectRecord protection. A mismatched record throws
 * ClassCastException only inside get().
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class TextStrWindowProtectSupplier implements Supplier {
    public final int kind;
    public final Record record;

    public TextStrWindowProtectSupplier(final int kind, final Record record) {
        this.kind = kind;
        this.record = record;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default: {
                return ((WindowProtectRecord)this.record).getProtect();
            }
            case 2: {
                return UserSViewEnd.a((UserSViewEnd) this.record);
            }
            case 1: {
                return ((TextObjectRecord)this.record).getStr();
            }
            case 0: {
                return TableRecord.c((TableRecord)this.record);
            }
        }
    }
}
