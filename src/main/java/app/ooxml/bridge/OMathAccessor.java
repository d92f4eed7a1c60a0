/*
 * Runs one indexed call on a math element as a Function, picked by the selector. Selectors 0, 2, 4
 * and 6 create a moveToRangeStart, moveToRangeEnd, commentRangeStart or oMath element at the
 * position. OMathRangeRemover and OMathSizeSupplier address these same lists as selectors 0 to 3.
 * Selectors 1, 3, 5 and any other value return an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathAccessor implements Function {

    public final CTOMathImpl target;
    public final int selector;

    public OMathAccessor(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewMoveToRangeStart((int) t);
            case 1 -> target.getCustomXmlArray((int) t);
            case 2 -> target.insertNewMoveToRangeEnd((int) t);
            case 3 -> target.getBookmarkStartArray((int) t);
            case 4 -> target.insertNewCommentRangeStart((int) t);
            case 5 -> target.getAccArray((int) t);
            case 6 -> target.insertNewOMath((int) t);
            default -> target.getSSupArray((int) t);
        };
    }

}
