/*
 * Reports a child array length of a VML shape through a Supplier. Code 0 counts skew elements and
 * every other code counts lock elements, with the count boxed as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeSizeSupplier2 implements Supplier {
    // selects which array size get returns
    public final int method;
    public final CTShapeImpl target;

    public ShapeSizeSupplier2(CTShapeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.method) {
            case 0:
                return target.sizeOfSkewArray();
            default:
                return target.sizeOfLockArray();
        }
    }
}
