/*
 * Exposes a CTTcImpl as a two-argument consumer that replaces the child at an index in one of
 * three range-start lists, picked by the selector given at construction.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcRangeStartSetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTTcImpl target;

    public TcRangeStartSetter(CTTcImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // Selector 1 takes a CTBookmark; 0 and every value other than 1 take a CTTrackChange, for
        // the custom XML move-to and delete range-start lists respectively.
        switch (selector) {
            case 0:
                target.setCustomXmlMoveToRangeStartArray(index, (CTTrackChange) value);
                return;
            case 1:
                target.setBookmarkStartArray(index, (CTBookmark) value);
                return;
            default:
                target.setCustomXmlDelRangeStartArray(index, (CTTrackChange) value);
        }
    }
}
