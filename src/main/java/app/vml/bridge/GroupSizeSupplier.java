/*
 * Wraps a CTGroupImpl as a raw Supplier that reports the size of one child array, picked by the
 * kind given at construction. The count is boxed to Integer on return.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeSupplier implements Supplier {
    public final int kind;
    public final CTGroupImpl target;

    public GroupSizeSupplier(CTGroupImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return target.sizeOfHandlesArray();
            case 1:
                return target.sizeOfFillArray();
            // Every kind except 0 and 1 reports the line array size.
            default:
                return target.sizeOfLineArray();
        }
    }
}
