package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

/**
 * Supplies the extrusion (index 0) or handles (otherwise) array size of the captured oval.
 */
public final class OvalExtrusionSizeSupplier implements Supplier {
    public final int index;
    public final CTOvalImpl target;

    public OvalExtrusionSizeSupplier(CTOvalImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Index 0 counts extrusion elements; any other value, negative included, counts handles.
        // Boxed since the raw Supplier returns Object.
        return switch (this.index) {
        case 0 -> Integer.valueOf(this.target.sizeOfExtrusionArray());
        default -> Integer.valueOf(this.target.sizeOfHandlesArray());
        };
    }
}
