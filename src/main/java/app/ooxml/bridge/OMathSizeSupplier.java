/*
 * Reports one child list's length of a math element as a boxed Integer. Selector 0 counts
 * moveToRangeStart, 1 counts moveToRangeEnd, 2 counts commentRangeStart and any other value counts
 * oMath, the same lists OMathRangeRemover removes from.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

/**
 * java util functional Method Reference
 */
public final class OMathSizeSupplier implements Supplier {

    public final CTOMathImpl target;
    public final int selector;

    public OMathSizeSupplier(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object get() {
        return switch (selector) {
            case 0 -> target.sizeOfMoveToRangeStartArray();
            case 1 -> target.sizeOfMoveToRangeEndArray();
            case 2 -> target.sizeOfCommentRangeStartArray();
            default -> target.sizeOfOMathArray();
        };
    }
}
