/*
 * Supplies, as a boxed Integer, the current number of signature-line elements (selector 0) or
 * clip-path elements (any other selector) in a VML shape, querying the shape on every get call.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class SignaturelineClippathCounter implements Supplier {
    public final CTShapeImpl target;
    public final int selector;

    public SignaturelineClippathCounter(CTShapeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return target.sizeOfSignaturelineArray();
            default:
                return target.sizeOfClippathArray();
        }
    }
}
