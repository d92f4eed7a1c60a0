/*
 * Exposes a CTFtnEdnImpl as a two-argument consumer that replaces the child at an index in one of
 * three lists, picked by the constructor's selector.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnArraySetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTFtnEdnImpl target;

    public FtnEdnArraySetter(CTFtnEdnImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // The value is cast to the chosen list's element type, so a mismatched object throws
        // ClassCastException before anything changes; a null index throws NullPointerException on
        // unboxing.
        switch (selector) {
            case 0:
                target.setPArray(index, (CTP) value);
                return;
            case 1:
                target.setMoveFromRangeEndArray(index, (CTMarkupRange) value);
                return;
            default:
                target.setMoveFromArray(index, (CTRunTrackChange) value);
        }
    }
}
