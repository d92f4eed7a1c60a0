package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

/**
 * Supplies the clippath (index 0) or skew (otherwise) array size of the captured round rectangle.
 */
public final class RoundRectSizeSupplier2 implements Supplier {
    public final int index;
    public final CTRoundRectImpl target;

    public RoundRectSizeSupplier2(CTRoundRectImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 reports the clippath count; every other value reports skew. The count is boxed
        // because the raw Supplier returns Object.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfClippathArray());
        default -> Integer.valueOf(this.target.sizeOfSkewArray());
        };
    }
}
