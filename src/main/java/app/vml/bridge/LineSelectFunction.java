/*
 * Exposes a VML line as a Function from an Integer index to a child element. Codes 0 and 2 insert
 * and return a new fill or left border at that index, while code 1 and every other code return the
 * existing stroke or signature line there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineSelectFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTLineImpl target;

    public LineSelectFunction(CTLineImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.insertNewFill((Integer) arg);
            case 1:
                return target.getStrokeArray(((Integer) arg).intValue());
            case 2:
                return target.insertNewBorderleft((Integer) arg);
            default:
                return target.getSignaturelineArray(((Integer) arg).intValue());
        }
    }
}
