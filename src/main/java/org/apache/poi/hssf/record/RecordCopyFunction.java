/*
 * Copies an element with its copy constructor: id 0 copies an ExternSheetRecord.RefSubRecord and
 * any other id a PaletteRecord.PColor. These ids match ListAddConsumer, so the two can fill a new
 * list with copies.
 */
package org.apache.poi.hssf.record;

import java.util.function.Function;

public final class RecordCopyFunction implements Function {
    public final int id;

    public RecordCopyFunction(int i) {
        this.id = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                return new ExternSheetRecord.RefSubRecord((ExternSheetRecord.RefSubRecord) obj);
            default:
                return new PaletteRecord.PColor((PaletteRecord.PColor) obj);
        }
    }
}
