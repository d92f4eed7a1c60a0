/*
 * Wraps a CTOvalImpl as a raw Function that takes an Integer index and reads a skew or wrap entry
 * or inserts a new formulas element, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalElementFunction implements Function {

    public final CTOvalImpl target;
    // 0 = getSkewArray, 1 = insertNewFormulas, 2 = getWrapArray
    public final int kind;

    public OvalElementFunction(CTOvalImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kinds other than 0 and 1 read the wrap array.
        return switch (kind) {
            case 0 -> target.getSkewArray((Integer) index);
            case 1 -> target.insertNewFormulas((Integer) index);
            default -> target.getWrapArray((Integer) index);
        };
    }
}
