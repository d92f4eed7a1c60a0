/*
 * Removes, as a Consumer, the element at a boxed Integer index from a math run's list. Selector 0
 * uses the footnoteReference list, 1 the cr list, and any other selector, negatives included, the
 * yearLong list.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunRemover2 implements Consumer {

    public final CTRImpl target;
    public final int selector;

    public RunRemover2(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeFootnoteReference((int) t);
            case 1 -> target.removeCr((int) t);
            default -> target.removeYearLong((int) t);
        }
    }
}
