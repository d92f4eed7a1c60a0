/*
 * Reads one value from an ExtendedFormatRecord each time it is asked: the palette options for id 0
 * and the fill background for any other id. Both are returned as Short.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class XfPaletteOptionsFillBackgroundSupplier implements Supplier {
    public final int id;
    public final ExtendedFormatRecord rec;

    public XfPaletteOptionsFillBackgroundSupplier(ExtendedFormatRecord extendedFormatRecord, int id) {
        this.id = id;
        this.rec = extendedFormatRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        ExtendedFormatRecord extendedFormatRecord = this.rec;
        // Every id except 0 takes the default branch, so any nonzero id reads the fill background.
        switch (i) {
            case 0:
                return Short.valueOf(extendedFormatRecord.getPaletteOptions());
            default:
                return Short.valueOf(extendedFormatRecord.getFillBackground());
        }
    }
}
