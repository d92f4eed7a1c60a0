package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

/**
 * Supplies the clippath (index 0) or lock (otherwise) array size of the captured rectangle.
 */
public final class RectClippathSizeSupplier implements Supplier {
    public final int index;
    public final CTRectImpl target;

    public RectClippathSizeSupplier(CTRectImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 counts clippath elements; any other value counts lock. The int is boxed to fit
        // the raw Supplier's Object result.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfClippathArray());
        default -> Integer.valueOf(this.target.sizeOfLockArray());
        };
    }
}
