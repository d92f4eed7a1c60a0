/*
 * Wraps a CTRectImpl as a raw Supplier that returns the boxed count of its fill or path children.
 * Kind 0 counts fills, and any other kind counts paths.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectFillCountSupplier implements Supplier {

    public final CTRectImpl target;
    // 0 = sizeOfFillArray, 1 = sizeOfPathArray
    public final int kind;

    public RectFillCountSupplier(CTRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return switch (kind) {
            case 0 -> target.sizeOfFillArray();
            default -> target.sizeOfPathArray();
        };
    }
}
