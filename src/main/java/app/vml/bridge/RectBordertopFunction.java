/*
 * Wraps a CTRectImpl as a raw Function that takes an Integer index and reads a border-top or
 * text-box entry or inserts a new border-bottom, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectBordertopFunction implements Function {

    public final CTRectImpl target;
    // 0 = getBordertopArray, 1 = insertNewBorderbottom, 2 = getTextboxArray
    public final int kind;

    public RectBordertopFunction(CTRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kinds other than 0 and 1 read the text-box array.
        return switch (kind) {
            case 0 -> target.getBordertopArray((Integer) index);
            case 1 -> target.insertNewBorderbottom((Integer) index);
            default -> target.getTextboxArray((Integer) index);
        };
    }
}
