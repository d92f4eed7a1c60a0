/*
 * Adapts count queries on a CTRPrImpl to Supplier. The selector fixed at construction picks which
 * child list is counted on each get.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrSizeSupplier implements Supplier {

    public final CTRPrImpl impl;
    // picks which element array is sized
    public final int selector;

    public RPrSizeSupplier(CTRPrImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Selectors above 1, and negative ones, all fall through to the U count.
        switch(selector) {
            case 0: return impl.sizeOfOutlineArray();
            case 1: return impl.sizeOfCapsArray();
            default: return impl.sizeOfUArray();
        }
    }
}
