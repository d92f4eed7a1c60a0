/*
 * Removes, as a Consumer, the element at a boxed Integer index from the moveToRangeStart,
 * moveToRangeEnd, commentRangeStart or oMath list of a math element, for selector 0, 1, 2 or any
 * other value. This matches OMathSizeSupplier's numbering.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathRangeRemover implements Consumer {

    public final CTOMathImpl target;
    public final int selector;

    public OMathRangeRemover(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeMoveToRangeStart((int) t);
            case 1 -> target.removeMoveToRangeEnd((int) t);
            case 2 -> target.removeCommentRangeStart((int) t);
            default -> target.removeOMath((int) t);
        }
    }

}
