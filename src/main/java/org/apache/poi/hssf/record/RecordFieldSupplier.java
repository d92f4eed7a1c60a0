/*
 * Reads one field of a record each time it is asked. The id fixed at construction picks the record
 * type and the field: a StyleRecord name, TableStylesRecord and TextObjectRecord helper results,
 * or a WSBoolRecord value. Any other id reads the left column of a WindowTwoRecord. A record of
 * another type makes get throw ClassCastException.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class RecordFieldSupplier implements Supplier {
    public final int id;
    public final Record rec;

    public RecordFieldSupplier(int i, Record record) {
        this.id = i;
        this.rec = record;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        Record record = this.rec;
        switch (i) {
            case 0:
                return ((StyleRecord) record).getName();
            case 1:
                return TableStylesRecord.c((TableStylesRecord) record);
            case 2:
                return TextObjectRecord.a((TextObjectRecord) record);
            case 3:
                return ((WSBoolRecord) record).getWSBool2();
            // Reached by 4 and by every id without its own case.
            default:
                return ((WindowTwoRecord) record).getLeftCol();
        }
    }
}
