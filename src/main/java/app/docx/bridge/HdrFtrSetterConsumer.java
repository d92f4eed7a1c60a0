package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAltChunk;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/**
 * specialized consumer primitive.
 */
public final class HdrFtrSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTHdrFtrImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public HdrFtrSetterConsumer(final CTHdrFtrImpl tgt, final int m) {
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
        // Only mode 0 replaces an AltChunk at index t, and every other mode replaces a
        // MoveToRangeEnd. u is cast to the mode's type, so passing the other kind throws
        // ClassCastException.
        switch (mode) {
            case 0:
                target.setAltChunkArray(
                    (Integer) t, (CTAltChunk) u
                );
                break;
            default:
                target.setMoveToRangeEndArray(
                    (Integer) t, (CTMarkupRange) u
                );
                break;
        }
    }
}
