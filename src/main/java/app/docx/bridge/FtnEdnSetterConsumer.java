package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * specialized consumer primitive.
 */
public final class FtnEdnSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTFtnEdnImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public FtnEdnSetterConsumer(final CTFtnEdnImpl tgt, final int m) {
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
        // Mode 0 replaces a PermEnd at index t, and any other mode, such as 1 or 8, replaces a
        // ProofErr. t must be an Integer and u of the cast type, or a ClassCastException is
        // thrown.
        switch (mode) {
            case 0:
                target.setPermEndArray(
                    (Integer) t, (CTPerm) u
                );
                break;
            default:
                target.setProofErrArray(
                    (Integer) t, (CTProofErr) u
                );
                break;
        }
    }
}
