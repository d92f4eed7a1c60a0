/*
 * Exposes a CTSmartTagRunImpl as a two-argument consumer that replaces the child at an index: a
 * CTMoveBookmark in the move-to-range-start list for selector 0, otherwise a CTMarkup in the
 * custom XML move-to-range-end list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunMoveSetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTSmartTagRunImpl target;

    public SmartTagRunMoveSetter(CTSmartTagRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // A value of the wrong type for the chosen list fails the cast.
        switch (selector) {
            case 0:
                target.setMoveToRangeStartArray(index, (CTMoveBookmark) value);
                return;
            default:
                target.setCustomXmlMoveToRangeEndArray(index, (CTMarkup) value);
        }
    }
}
