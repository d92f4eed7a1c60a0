/*
 * Replaces the element at an index in one of four child lists of a math argument element, acting
 * as a BiConsumer whose list is fixed by the selector at construction. The value is cast to the
 * type the chosen list holds, so a mismatched value throws ClassCastException before anything is
 * set.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTBox;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;

/**
 * java util functional Method Reference
 */
public final class MathArgBoxSetter implements BiConsumer {

    public final CTOMathArgImpl target;
    public final int selector;

    public MathArgBoxSetter(CTOMathArgImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selectors 0 to 2 each pick their own list; any other value, negatives included, sets
        // bookmarkStart.
        switch (selector) {
            case 0 -> target.setMoveFromRangeStartArray((int) index, (CTMoveBookmark) value);
            case 1 -> target.setMoveToArray((int) index, (CTRunTrackChange) value);
            case 2 -> setBox(index, value);
            default -> target.setBookmarkStartArray((int) index, (CTBookmark) value);
        }
    }

    private void setBox(Object index, Object value) {
        target.setBoxArray((int) index, (CTBox) value);
    }
}
