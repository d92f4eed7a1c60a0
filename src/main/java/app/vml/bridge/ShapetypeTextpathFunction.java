/*
 * Wraps a CTShapetypeImpl as a raw Function that takes an Integer index and inserts a new text
 * path or wrap element or reads a text-data entry, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeTextpathFunction implements Function {

    public final CTShapetypeImpl target;
    // 0 = insertNewTextpath, 1 = getTextdataArray, 2 = insertNewWrap
    public final int kind;

    public ShapetypeTextpathFunction(CTShapetypeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kinds other than 0 and 1 insert a wrap.
        return switch (kind) {
            case 0 -> target.insertNewTextpath((Integer) index);
            case 1 -> target.getTextdataArray((Integer) index);
            default -> target.insertNewWrap((Integer) index);
        };
    }
}
