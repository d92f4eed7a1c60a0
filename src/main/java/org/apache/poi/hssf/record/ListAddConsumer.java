/*
 * Appends each accepted element to a list given at construction. Id 0 expects
 * ExternSheetRecord.RefSubRecord elements and any other id expects PaletteRecord.PColor. An
 * element of another type fails its cast with ClassCastException before anything is added.
 */
package org.apache.poi.hssf.record;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class ListAddConsumer implements Consumer {
    public final int id;
    public final List rec;

    /**
     * Requires an ArrayList, which the default branch depends on when it casts the field back.
     */
    public ListAddConsumer(ArrayList arrayList, int i) {
        this.id = i;
        this.rec = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.id;
        List list = this.rec;
        switch (i) {
            case 0:
                list.add((ExternSheetRecord.RefSubRecord) obj);
                return;
            default:
                ((ArrayList) list).add((PaletteRecord.PColor) obj);
                return;
        }
    }
}
