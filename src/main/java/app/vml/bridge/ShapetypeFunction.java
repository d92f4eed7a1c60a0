/*
 * Exposes a VML shape type as a Function from an Integer index to a child element. Code 0 inserts
 * a new stroke, code 1 returns the existing formulas entry, and any other code inserts a new left
 * border; each inserted element is returned.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTShapetypeImpl target;

    public ShapetypeFunction(CTShapetypeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.insertNewStroke((Integer) arg);
            case 1:
                return target.getFormulasArray(((Integer) arg).intValue());
            default:
                return target.insertNewBorderleft((Integer) arg);
        }
    }
}
