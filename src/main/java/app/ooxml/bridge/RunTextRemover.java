/*
 * Removes, as a Consumer, the element at a boxed Integer index from a math run's t2, t or
 * annotationRef list, for selector 0, 1 or any other value. RunSizeSupplier2 counts these same
 * lists under the same selector.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunTextRemover implements Consumer {

    public final CTRImpl target;
    public final int selector;

    public RunTextRemover(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object t) {
        switch (selector) {
            case 0 -> target.removeT2((int) t);
            case 1 -> target.removeT((int) t);
            default -> target.removeAnnotationRef((int) t);
        }
    }

}
