/*
 * Wraps a CTRoundRectImpl as a raw Function that takes an Integer index and reads an image-data or
 * text-data entry or inserts a new wrap element, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final class RoundRectImagedataFunction implements Function {

    public final CTRoundRectImpl target;
    // 0 = getImagedataArray, 1 = insertNewWrap, 2 = getTextdataArray
    public final int kind;

    public RoundRectImagedataFunction(CTRoundRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object index) {
        // Kinds other than 0 and 1 read text data.
        return switch (kind) {
            case 0 -> target.getImagedataArray((Integer) index);
            case 1 -> target.insertNewWrap((Integer) index);
            default -> target.getTextdataArray((Integer) index);
        };
    }
}
