/*
 * Sets the entry at a boxed index in one child list of a CTOMathArgImpl, working as a BiConsumer
 * with the list picked by a selector fixed at construction. Selectors 0 and 2 write
 * CommentRangeEnd and CommentRangeStart entries, both cast to CTMarkupRange. Selector 1 writes an
 * SSup, and any other value writes a Hyperlink.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTSSup;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;

public final class OMathRangeSetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathRangeSetter(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Holds the CTSSup cast for selector 1; a value of another type fails here with
     * ClassCastException.
     */
    private void setSSupArrayEntry(Object index, Object value) {
        target.setSSupArray(((Integer) index).intValue(), (CTSSup) value);
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                target.setCommentRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            case 1:
                setSSupArrayEntry(index, value);
                break;
            case 2:
                target.setCommentRangeStartArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            default:
                target.setHyperlinkArray(((Integer) index).intValue(), (CTHyperlink) value);
                break;
        }
    }
}
