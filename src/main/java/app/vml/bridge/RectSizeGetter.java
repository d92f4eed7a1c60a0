/*
 * Reports, as a boxed Integer, the current length of one repeated child array on a VML rectangle:
 * handles for kind 0 and signatureline for any other kind value.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class RectSizeGetter implements Supplier<Object> {

    public final CTRectImpl shape;
    public final int kind;

    public RectSizeGetter(CTRectImpl shape, int kind) {
        this.kind = kind;
        this.shape = shape;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return shape.sizeOfHandlesArray();
            default:
                return shape.sizeOfSignaturelineArray();
        }
    }
}
