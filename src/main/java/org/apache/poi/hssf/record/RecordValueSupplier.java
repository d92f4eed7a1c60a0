/*
 * Reads one flag or short value of a record each time it is asked, with the record type and value
 * chosen by the id fixed at construction. Ids 0 to 4 have their own cases, and every other id goes
 * to the WindowProtectRecord helper. The short and boolean results are boxed explicitly. A record
 * of the wrong type for the id causes ClassCastException.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class RecordValueSupplier implements Supplier {
    public final int id;
    public final Record rec;

    public RecordValueSupplier(int i, Record record) {
        this.id = i;
        this.rec = record;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        Record record = this.rec;
        // Ids 1 to 3 wrap short getters in Short.valueOf, and id 0 wraps a boolean in
        // Boolean.valueOf.
        switch (i) {
            case 0:
                return Boolean.valueOf(((ScenarioProtectRecord) record).getProtect());
            case 1:
                return Short.valueOf(((StyleRecord) record).getXFIndex());
            case 2:
                return Short.valueOf(((TableRecord) record).getFlags());
            case 3:
                return Short.valueOf(((TextObjectRecord) record).getTextOrientation());
            case 4:
                return UserSViewBegin.a((UserSViewBegin) record);
            // Reached by 5 and by any other id without its own case.
            default:
                return WindowProtectRecord.a((WindowProtectRecord) record);
        }
    }
}
