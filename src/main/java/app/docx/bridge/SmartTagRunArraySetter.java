/*
 * Exposes a CTSmartTagRunImpl as a two-argument consumer that replaces the child at an index in
 * one of three lists, picked by the selector given at construction.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunArraySetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTSmartTagRunImpl target;

    public SmartTagRunArraySetter(CTSmartTagRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // Selector 0 expects a CTCustomXmlRun, 1 a CTMarkupRange, and any other value a
        // CTRunTrackChange for the MoveFrom list; a value of a different type fails the cast with
        // ClassCastException.
        switch (selector) {
            case 0:
                target.setCustomXmlArray(index, (CTCustomXmlRun) value);
                return;
            case 1:
                target.setCommentRangeEndArray(index, (CTMarkupRange) value);
                return;
            default:
                target.setMoveFromArray(index, (CTRunTrackChange) value);
        }
    }
}
