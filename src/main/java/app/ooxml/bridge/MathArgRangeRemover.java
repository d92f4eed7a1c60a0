/*
 * Removes, as a Consumer, the element at a boxed Integer index from one child list of a math
 * argument element, with the list picked by the selector. The numbering matches
 * MathArgRangeSizeSupplier, so the same selector (1 for sSup, say) removes from the list that
 * supplier counts.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

/**
 * java util functional Method Reference
 */
public final class MathArgRangeRemover implements Consumer {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgRangeRemover(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeCommentRangeEnd((int) t);
            case 1 -> target.removeSSup((int) t);
            case 2 -> target.removeCommentRangeStart((int) t);
            default -> target.removeHyperlink((int) t);
        }
    }

}
