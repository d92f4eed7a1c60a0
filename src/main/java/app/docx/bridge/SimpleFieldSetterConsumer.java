package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * specialized consumer primitive.
 */
public final class SimpleFieldSetterConsumer implements BiConsumer {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTSimpleFieldImpl target;

    /**
     * prepares instance for accept.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public SimpleFieldSetterConsumer(final CTSimpleFieldImpl tgt,
                                     final int m) {
        // Both fields are final, so one instance always targets the same element with the same
        // call.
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
        // t is the index and u the replacement. u must match the cast for the selected mode, or a
        // ClassCastException is thrown. Any mode besides 0 and 1, for example 5, sets the
        // CustomXml array.
        switch (mode) {
            case 0:
                target.setDelArray(
                    (Integer) t, (CTRunTrackChange) u
                );
                break;
            case 1:
                target.setBookmarkStartArray(
                    (Integer) t, (CTBookmark) u
                );
                break;
            default:
                target.setCustomXmlArray(
                    (Integer) t, (CTCustomXmlRun) u
                );
                break;
        }
    }
}
