/*
 * Adapts count queries on a CTRPrOriginalImpl to Supplier. Each get asks the bean afresh, so the
 * result tracks later insertions and removals.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalSizeSupplier implements Supplier {

    public final CTRPrOriginalImpl impl;
    // picks which element array is sized
    public final int selector;

    public RPrOriginalSizeSupplier(CTRPrOriginalImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Only 0 and 1 pick Spacing and NoProof, and every other selector returns the Lang count.
        switch(selector) {
            case 0: return impl.sizeOfSpacingArray();
            case 1: return impl.sizeOfNoProofArray();
            default: return impl.sizeOfLangArray();
        }
    }
}
