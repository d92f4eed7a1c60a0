/*
 * Reads one value from an ExtendedFormatRecord each time it is asked: the left border palette
 * index for id 0 and the format index for any other id. Both are boxed as Short.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class XfLeftBorderPaletteIdxFormatIndexSupplier implements Supplier {
    public final int id;
    public final ExtendedFormatRecord rec;

    public XfLeftBorderPaletteIdxFormatIndexSupplier(ExtendedFormatRecord extendedFormatRecord, int id) {
        this.id = id;
        this.rec = extendedFormatRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        ExtendedFormatRecord extendedFormatRecord = this.rec;
        // The record is read on every call, so changes made to it after construction show up in
        // later results.
        switch (i) {
            case 0:
                return Short.valueOf(extendedFormatRecord.getLeftBorderPaletteIdx());
            default:
                return Short.valueOf(extendedFormatRecord.getFormatIndex());
        }
    }
}
