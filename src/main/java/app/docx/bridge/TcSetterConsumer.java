package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * specialized consumer primitive.
 */
public final class TcSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTcImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TcSetterConsumer(final CTTcImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * runs the call selected by mode.
     *
     * @param t first argument.
     * @param u second argument.
     */
    @Override
    public void accept(final Object t, final Object u) {
        // Only mode 0 sets a MoveTo element at index t, and every other mode sets a
        // CustomXmlInsRangeEnd. u is cast to the mode's type, so a mismatched value throws
        // ClassCastException.
        switch (mode) {
            case 0:
                target.setMoveToArray(
                    (Integer) t, (CTRunTrackChange) u
                );
                break;
            default:
                target.setCustomXmlInsRangeEndArray(
                    (Integer) t, (CTMarkup) u
                );
                break;
        }
    }
}
