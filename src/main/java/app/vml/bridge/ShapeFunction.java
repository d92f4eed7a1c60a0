/*
 * Exposes a VML shape as a Function from an Integer index to a child element. Codes 0 and 2 insert
 * and return a new equation XML or stroke entry there, while code 1 and any other code return the
 * existing signature line or clip path.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTShapeImpl target;

    public ShapeFunction(CTShapeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.insertNewEquationxml((Integer) arg);
            case 1:
                return target.getSignaturelineArray(((Integer) arg).intValue());
            case 2:
                return target.insertNewStroke((Integer) arg);
            default:
                return target.getClippathArray(((Integer) arg).intValue());
        }
    }
}
