/*
 * Reports a child array length of a VML rounded rectangle through a Supplier. Code 0 counts anchor
 * locks and every other code counts text paths, with the int result boxed as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectSizeSupplier implements Supplier {
    // selects which array size get returns
    public final int method;
    public final CTRoundRectImpl target;

    public RoundRectSizeSupplier(CTRoundRectImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.method) {
            case 0:
                return target.sizeOfAnchorlockArray();
            default:
                return target.sizeOfTextpathArray();
        }
    }
}
