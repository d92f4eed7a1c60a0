/*
 * Wraps a CTShapetypeImpl as a raw Function that takes an Integer index and inserts a new
 * extrusion or callout or reads a client-data or text-box entry, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeElementFunction implements Function {

    public final CTShapetypeImpl target;
    // 0 = insertNewExtrusion, 1 = getClientDataArray, 2 = insertNewCallout
    public final int kind;

    public ShapetypeElementFunction(CTShapetypeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kind 3, and any other value outside 0 to 2, reads the text-box array.
        return switch (kind) {
            case 0 -> target.insertNewExtrusion((Integer) index);
            case 1 -> target.getClientDataArray((Integer) index);
            case 2 -> target.insertNewCallout((Integer) index);
            default -> target.getTextboxArray((Integer) index);
        };
    }
}
