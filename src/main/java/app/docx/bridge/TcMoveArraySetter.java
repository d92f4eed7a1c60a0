/*
 * Exposes a CTTcImpl as a two-argument consumer that replaces the child at an index: a
 * CTMoveBookmark in the move-from-range-start list for selector 0, otherwise a CTMarkup in the
 * custom XML move-from-range-end list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcMoveArraySetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTTcImpl target;

    public TcMoveArraySetter(CTTcImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // Selector and target are final, so each instance always writes to the same list.
        switch (selector) {
            case 0:
                target.setMoveFromRangeStartArray(index, (CTMoveBookmark) value);
                return;
            default:
                target.setCustomXmlMoveFromRangeEndArray(index, (CTMarkup) value);
        }
    }
}
