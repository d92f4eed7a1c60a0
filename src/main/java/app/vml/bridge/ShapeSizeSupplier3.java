/*
 * Wraps a CTShapeImpl as a raw Supplier that returns the boxed size of its equationxml array for
 * kind 0, or of its stroke array for any other kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeSizeSupplier3 implements Supplier {
    public final int kind;
    public final CTShapeImpl target;

    public ShapeSizeSupplier3(CTShapeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return target.sizeOfEquationxmlArray();
            default:
                return target.sizeOfStrokeArray();
        }
    }
}
