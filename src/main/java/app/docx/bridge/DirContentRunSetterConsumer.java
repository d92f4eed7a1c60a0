package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * specialized consumer primitive.
 */
public final class DirContentRunSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTDirContentRunImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public DirContentRunSetterConsumer(final CTDirContentRunImpl tgt,
                                       final int m) {
        // Mode is fixed at construction, so a different call needs a new instance.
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
        // Mode 0 replaces an Sdt, 1 an R, and any other value a PermEnd, each at index t of its
        // own array. The cast of u must match the mode, or a ClassCastException is thrown.
        switch (mode) {
            case 0:
                target.setSdtArray(
                    (Integer) t, (CTSdtRun) u
                );
                break;
            case 1:
                target.setRArray(
                    (Integer) t, (CTR) u
                );
                break;
            default:
                target.setPermEndArray(
                    (Integer) t, (CTPerm) u
                );
                break;
        }
    }
}
