/*
 * Replaces the element at an index in a math run's t2, t or annotationRef list, picked by selector
 * 0, 1 or any other value.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTText;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;

/**
 * java util functional Method Reference
 */
public final class RunTextSetter implements BiConsumer {

    public final CTRImpl target;
    public final int selector;

    public RunTextSetter(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (selector) {
            case 0 -> target.setT2Array((int) index, (CTText) value);
            // Selector 1 needs the wordprocessingml CTText, not the math CTText imported for
            // selector 0; passing one where the other is expected throws ClassCastException.
            case 1 -> target.setTArray((int) index, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText) value);
            default -> target.setAnnotationRefArray((int) index, (CTEmpty) value);
        }
    }

}
