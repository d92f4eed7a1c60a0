/*
 * Removes, as a Consumer, the element at a boxed Integer index from a math run's object list for
 * selector 0, and from its pict list for any other selector. This matches RunObjectSetter's
 * numbering.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunObjectRemover implements Consumer {

    public final CTRImpl target;
    public final int selector;

    public RunObjectRemover(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeObject((int) t);
            default -> target.removePict((int) t);
        }
    }
}
