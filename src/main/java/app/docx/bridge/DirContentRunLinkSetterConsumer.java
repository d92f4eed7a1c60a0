package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * specialized consumer primitive.
 */
public final class DirContentRunLinkSetterConsumer implements BiConsumer {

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
    public DirContentRunLinkSetterConsumer(final CTDirContentRunImpl tgt,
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
        // Mode 0 sets a CustomXmlInsRangeEnd, and any other mode sets a Hyperlink. Both replace
        // the element at index t among elements of that kind, so t must be an Integer and u of the
        // cast type.
        switch (mode) {
            case 0:
                target.setCustomXmlInsRangeEndArray(
                    (Integer) t, (CTMarkup) u
                );
                break;
            default:
                target.setHyperlinkArray(
                    (Integer) t, (CTHyperlink) u
                );
                break;
        }
    }
}
