package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * specialized consumer primitive.
 */
public final class SmartTagRunSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTSmartTagRunImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public SmartTagRunSetterConsumer(final CTSmartTagRunImpl tgt,
                                     final int m) {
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
        // Mode selects which array is written at index t: 0 BookmarkEnd, 1 ProofErr, and anything
        // else, for example 2 or 10, the Del array. A non-Integer t or a mismatched u throws
        // ClassCastException before the setter runs.
        switch (mode) {
            case 0:
                target.setBookmarkEndArray(
                    (Integer) t, (CTMarkupRange) u
                );
                break;
            case 1:
                target.setProofErrArray(
                    (Integer) t, (CTProofErr) u
                );
                break;
            default:
                target.setDelArray(
                    (Integer) t, (CTRunTrackChange) u
                );
                break;
        }
    }
}
