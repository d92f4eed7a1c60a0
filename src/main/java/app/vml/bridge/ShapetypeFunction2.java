/*
 * Adapts a CTShapetypeImpl to a raw Function from an Integer index to an element. Kind 1 inserts a
 * new signatureline, and the other kinds read the extrusion or callout arrays.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeFunction2 implements Function {
    public final int kind;
    public final CTShapetypeImpl target;

    public ShapetypeFunction2(CTShapetypeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return target.getExtrusionArray((Integer) index);
            case 1:
                return target.insertNewSignatureline((Integer) index);
            // Every kind except 0 and 1 reads the callout array, and a null index fails on
            // unboxing.
            default:
                return target.getCalloutArray((Integer) index);
        }
    }
}
