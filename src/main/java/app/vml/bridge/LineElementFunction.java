/*
 * Wraps a CTLineImpl as a raw Function that takes an Integer index and either inserts a new
 * formulas or anchor-lock element or reads a text-data entry, depending on kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineElementFunction implements Function {

    public final CTLineImpl target;
    // 0 = insertNewFormulas, 1 = getTextdataArray, 2 = insertNewAnchorlock
    public final int kind;

    public LineElementFunction(CTLineImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kinds other than 0 and 1 insert an anchor lock.
        return switch (kind) {
            case 0 -> target.insertNewFormulas((Integer) index);
            case 1 -> target.getTextdataArray((Integer) index);
            default -> target.insertNewAnchorlock((Integer) index);
        };
    }
}
