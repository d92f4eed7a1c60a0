package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

/**
 * Supplies the shadow (index 0) or anchorlock (otherwise) array size of the captured oval.
 */
public final class OvalSizeSupplier4 implements Supplier {
    public final int index;
    public final CTOvalImpl target;

    public OvalSizeSupplier4(CTOvalImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 counts shadow elements; any other value counts anchorlock. The result is boxed,
        // since the raw Supplier returns Object.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfShadowArray());
        default -> Integer.valueOf(this.target.sizeOfAnchorlockArray());
        };
    }
}
