/*
 * Exposes a CTFtnEdnImpl as a two-argument consumer that replaces the child at an index: in the
 * comment-range-end list for selector 0, otherwise in the move-to-range-start list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnRangeArraySetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTFtnEdnImpl target;

    public FtnEdnRangeArraySetter(CTFtnEdnImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // The value must match the chosen list's type, CTMarkupRange or CTMoveBookmark, or the
        // cast throws ClassCastException.
        switch (selector) {
            case 0:
                target.setCommentRangeEndArray(index, (CTMarkupRange) value);
                return;
            default:
                target.setMoveToRangeStartArray(index, (CTMoveBookmark) value);
        }
    }
}
