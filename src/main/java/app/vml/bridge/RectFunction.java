/*
 * Exposes a VML rectangle as a Function from an Integer index to a child element. Codes 0 and 2
 * insert and return a new callout or text data entry at that index, while code 1 and any other
 * code return the existing handles or signature line there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTRectImpl target;

    public RectFunction(CTRectImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.insertNewCallout((Integer) arg);
            case 1:
                return target.getHandlesArray(((Integer) arg).intValue());
            case 2:
                return target.insertNewTextdata((Integer) arg);
            default:
                return target.getSignaturelineArray(((Integer) arg).intValue());
        }
    }

}
