/*
 * Reads one value from an ExtendedFormatRecord each time it is asked: the bottom border for id 0
 * and the fill foreground for any other id. Both are boxed as Short.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class XfBorderBottomFillForegroundSupplier implements Supplier {
    public final int id;
    public final ExtendedFormatRecord rec;

    public XfBorderBottomFillForegroundSupplier(ExtendedFormatRecord extendedFormatRecord, int id) {
        this.id = id;
        this.rec = extendedFormatRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        ExtendedFormatRecord extendedFormatRecord = this.rec;
        // The record type is fixed by the field, so no id can cause a ClassCastException here,
        // unlike the generic suppliers.
        switch (i) {
            case 0:
                return Short.valueOf(extendedFormatRecord.getBorderBottom());
            default:
                return Short.valueOf(extendedFormatRecord.getFillForeground());
        }
    }
}
