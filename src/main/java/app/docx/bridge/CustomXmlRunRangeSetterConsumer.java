package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * specialized consumer primitive.
 */
public final class CustomXmlRunRangeSetterConsumer implements BiConsumer {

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
    public CustomXmlRunRangeSetterConsumer(final CTCustomXmlRunImpl tgt,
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
        // Only mode 0 sets a BookmarkEnd, and any other mode, such as 1 or 7, sets a PermStart.
        // The index counts only elements of the chosen kind, and u must match that kind's cast.
        switch (mode) {
            case 0:
                target.setBookmarkEndArray(
                    (Integer) t, (CTMarkupRange) u
                );
                break;
            default:
                target.setPermStartArray(
                    (Integer) t, (CTPermStart) u
                );
                break;
        }
    }
}
