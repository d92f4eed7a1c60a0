package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * specialized consumer primitive.
 */
public final class TblSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTblImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TblSetterConsumer(final CTTblImpl tgt, final int m) {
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
        // Only mode 0 sets a MoveTo element, and all other values, including 1 and negatives, set
        // a MoveFromRangeEnd. The casts throw ClassCastException when t is not an Integer or u has
        // the wrong type.
        switch (mode) {
            case 0:
                target.setMoveToArray(
                    (Integer) t, (CTRunTrackChange) u
                );
                break;
            default:
                target.setMoveFromRangeEndArray(
                    (Integer) t, (CTMarkupRange) u
                );
                break;
        }
    }
}
