/*
 * Reports the length of one child list of a math argument element as a boxed Integer. Selector 0
 * counts commentRangeEnd, 1 counts sSup, 2 counts commentRangeStart and any other value counts
 * hyperlink, the same mapping MathArgRangeRemover uses.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgRangeSizeSupplier implements Supplier {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgRangeSizeSupplier(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object get() {
        return switch (selector) {
            case 0 -> target.sizeOfCommentRangeEndArray();
            case 1 -> target.sizeOfSSupArray();
            case 2 -> target.sizeOfCommentRangeStartArray();
            default -> target.sizeOfHyperlinkArray();
        };
    }
}
