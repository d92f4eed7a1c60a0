/*
 * Exposes a VML shape type as a Function from an Integer index to a child element. Code 0 returns
 * the existing lock, code 1 inserts and returns new formulas, and any other code returns the
 * existing shadow.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeGetFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTShapetypeImpl target;

    public ShapetypeGetFunction(CTShapetypeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.getLockArray(((Integer) arg).intValue());
            case 1:
                return target.insertNewFormulas((Integer) arg);
            default:
                return target.getShadowArray(((Integer) arg).intValue());
        }
    }

}
