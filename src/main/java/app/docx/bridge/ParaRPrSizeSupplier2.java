/*
 * Adapts an element-count query on a CTParaRPrOriginalImpl to Supplier. Each get reads the current
 * count rather than a value captured at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrSizeSupplier2 implements Supplier {

    public final CTParaRPrOriginalImpl impl;
    // picks which element array is sized
    public final int selector;

    public ParaRPrSizeSupplier2(CTParaRPrOriginalImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Any selector outside 0 and 1 returns the EastAsianLayout count. Callers receive an
        // Object and must cast it themselves.
        switch(selector) {
            case 0: return impl.sizeOfNoProofArray();
            case 1: return impl.sizeOfStrikeArray();
            default: return impl.sizeOfEastAsianLayoutArray();
        }
    }
}
