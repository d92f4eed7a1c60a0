/*
 * Gives a Function view of three indexed child operations on a VML rectangle: opcode 0 fetches a
 * callout, 1 inserts a new stroke at the index and returns it, and anything else fetches textdata.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectChildAccessor implements Function {
    public final int opcode;
    public final CTRectImpl rect;

    public RectChildAccessor(CTRectImpl rect, int opcode) {
        this.opcode = opcode;
        this.rect = rect;
    }

    /**
     * A null argument throws on unboxing before the rectangle is read.
     */
    @Override
    public Object apply(Object arg) {
        switch (opcode) {
            case 0:
                return rect.getCalloutArray(((Integer) arg).intValue());
            case 1:
                return rect.insertNewStroke(((Integer) arg).intValue());
            default:
                break;
        }
        return rect.getTextdataArray(((Integer) arg).intValue());
    }
}
