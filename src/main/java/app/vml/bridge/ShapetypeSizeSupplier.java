/*
 * Wraps a CTShapetypeImpl as a raw Supplier that returns the boxed size of its stroke array for
 * kind 0, or of its borderleft array for every other kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

public final class ShapetypeSizeSupplier implements Supplier {
    public final int kind;
    public final CTShapetypeImpl target;

    public ShapetypeSizeSupplier(CTShapetypeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return target.sizeOfStrokeArray();
            default:
                return target.sizeOfBorderleftArray();
        }
    }
}
