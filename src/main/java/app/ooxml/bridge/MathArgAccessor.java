/*
 * Runs one indexed call on a math argument element as a Function, with the call picked by the
 * selector. Selectors 1, 3 and 5 read the element at the given position. Selectors 0, 2, 4 and
 * every other value, negatives included, create an element there and return it.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgAccessor implements Function {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgAccessor(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewCommentRangeEnd((int) t);
            case 1 -> target.getCustomXmlMoveFromRangeStartArray((int) t);
            case 2 -> target.insertNewSSup((int) t);
            case 3 -> target.getMoveFromArray((int) t);
            case 4 -> target.insertNewCommentRangeStart((int) t);
            case 5 -> target.getPermEndArray((int) t);
            default -> target.insertNewHyperlink((int) t);
        };
    }

}
