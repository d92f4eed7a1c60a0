/*
 * Replaces the element at an index in one child list of a math element, acting as a BiConsumer
 * whose list is chosen by the selector fixed at construction. Selector 0 sets bar, 1 sets moveTo,
 * 2 sets customXmlMoveFromRangeStart and every other value sets ins. moveTo and ins both cast to
 * CTRunTrackChange, so a value of that type passes the cast under either selector.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTBar;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;

/**
 * java util functional Method Reference
 */
public final class OMathBarSetter implements BiConsumer {

    public final CTOMathImpl target;
    public final int selector;

    public OMathBarSetter(CTOMathImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (selector) {
            case 0 -> setBar(index, value);
            case 1 -> target.setMoveToArray((int) index, (CTRunTrackChange) value);
            case 2 -> target.setCustomXmlMoveFromRangeStartArray((int) index, (CTTrackChange) value);
            default -> target.setInsArray((int) index, (CTRunTrackChange) value);
        }
    }

    private void setBar(Object index, Object value) {
        target.setBarArray((int) index, (CTBar) value);
    }

}
