/*
 * Adapts count queries on a CTRImpl to Supplier, and the count is read fresh on each get. The
 * selector fixed at construction picks the counted list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RSizeSupplier implements Supplier {

    public final CTRImpl impl;
    // picks which element array is sized
    public final int selector;

    public RSizeSupplier(CTRImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Any selector other than 0 or 1, such as 4, yields the Drawing count.
        switch(selector) {
            case 0: return impl.sizeOfDelTextArray();
            case 1: return impl.sizeOfPictArray();
            default: return impl.sizeOfDrawingArray();
        }
    }
}
