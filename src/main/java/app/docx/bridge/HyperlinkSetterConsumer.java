package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/**
 * specialized consumer primitive.
 */
public final class HyperlinkSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTHyperlinkImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public HyperlinkSetterConsumer(final CTHyperlinkImpl tgt, final int m) {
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
        // Both modes cast u to CTTrackChange. Only mode 0 writes the CustomXmlMoveFromRangeStart
        // at index t, and every other value writes the CustomXmlInsRangeStart.
        switch (mode) {
            case 0:
                target.setCustomXmlMoveFromRangeStartArray(
                    (Integer) t, (CTTrackChange) u
                );
                break;
            default:
                target.setCustomXmlInsRangeStartArray(
                    (Integer) t, (CTTrackChange) u
                );
                break;
        }
    }
}
