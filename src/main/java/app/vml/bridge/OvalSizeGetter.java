/*
 * Reports, as a boxed Integer, the current length of one repeated child array on a VML oval:
 * borderleft for kind 0 and textdata for every other kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalSizeGetter implements Supplier<Object> {

    public final CTOvalImpl shape;
    public final int kind;

    public OvalSizeGetter(CTOvalImpl shape, int kind) {
        this.kind = kind;
        this.shape = shape;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
               return shape.sizeOfBorderleftArray();
            default:
                return shape.sizeOfTextdataArray();
        }
    }
}
