/*
 * Reports a child array length of a VML rectangle through a Supplier. Code 0 counts text paths and
 * every other code counts wrap elements, with each result boxed as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectSizeSupplier implements Supplier {
    // selects which array size get returns
    public final int method;
    public final CTRectImpl target;

    public RectSizeSupplier(CTRectImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.method) {
            case 0:
                return target.sizeOfTextpathArray();
            default:
                return target.sizeOfWrapArray();
        }
    }
}
