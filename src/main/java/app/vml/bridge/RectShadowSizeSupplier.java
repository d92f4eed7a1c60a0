package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

/**
 * Supplies the shadow (index 0) or client data (otherwise) array size of the captured rectangle.
 */
public final class RectShadowSizeSupplier implements Supplier {
    public final int index;
    public final CTRectImpl target;

    public RectShadowSizeSupplier(CTRectImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 counts shadow elements; any other value, negative included, counts client data.
        // The int is boxed to fit Supplier's Object.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfShadowArray());
        default -> Integer.valueOf(this.target.sizeOfClientDataArray());
        };
    }
}
