package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * specialized consumer primitive.
 */
public final class CustomXmlRunSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTCustomXmlRunImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public CustomXmlRunSetterConsumer(final CTCustomXmlRunImpl tgt,
                                      final int m) {
        // target is not checked here, so a null one throws only when accept runs.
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
        // Mode 0 sets a ProofErr, 1 a MoveFromRangeStart, and any other value a
        // CustomXmlDelRangeEnd, each at index t of its own array. u must be of the type cast for
        // that mode.
        switch (mode) {
            case 0:
                target.setProofErrArray(
                    (Integer) t, (CTProofErr) u
                );
                break;
            case 1:
                target.setMoveFromRangeStartArray(
                    (Integer) t, (CTMoveBookmark) u
                );
                break;
            default:
                target.setCustomXmlDelRangeEndArray(
                    (Integer) t, (CTMarkup) u
                );
                break;
        }
    }
}
