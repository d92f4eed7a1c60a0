/*
 * Reads one value from an ExtendedFormatRecord each time it is asked: the top border for id 0 and
 * the fill palette options for any other id. Both are returned as Short.
 */
package org.apache.poi.hssf.record;

import java.util.function.Supplier;

public final class XfBorderTopFillPaletteSupplier implements Supplier {
    public final int id;
    public final ExtendedFormatRecord rec;

    public XfBorderTopFillPaletteSupplier(ExtendedFormatRecord extendedFormatRecord, int id) {
        this.id = id;
        this.rec = extendedFormatRecord;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.id;
        ExtendedFormatRecord extendedFormatRecord = this.rec;
        // Only 0 is tested, so ids 1, 2 or -1 all return the fill palette options.
        switch (i) {
            case 0:
                return Short.valueOf(extendedFormatRecord.getBorderTop());
            default:
                return Short.valueOf(extendedFormatRecord.getFillPaletteOptions());
        }
    }
}
