package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

/**
 * Supplies the imagedata (index 0) or path (otherwise) array size of the captured shape.
 */
public final class ShapeSizeSupplier6 implements Supplier {
    public final int index;
    public final CTShapeImpl target;

    public ShapeSizeSupplier6(CTShapeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 counts imagedata; every other value, negative included, counts path. Boxed into
        // Integer since the raw Supplier returns Object.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfImagedataArray());
        default -> Integer.valueOf(this.target.sizeOfPathArray());
        };
    }
}
