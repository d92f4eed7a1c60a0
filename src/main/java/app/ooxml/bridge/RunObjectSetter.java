/*
 * Replaces the element at an index in a math run's object or pict list, chosen by the selector
 * fixed at construction. The value must be a CTObject for selector 0 and a CTPicture otherwise, or
 * the cast throws ClassCastException.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;

/**
 * java util functional Method Reference
 */
public final class RunObjectSetter implements BiConsumer {

    public final CTRImpl target;
    public final int selector;

    public RunObjectSetter(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Every selector except 0 sets pict. index must be a non-null Integer.
        switch (selector) {
            case 0 -> target.setObjectArray((int) index, (CTObject) value);
            default -> target.setPictArray((int) index, (CTPicture) value);
        }
    }

}
