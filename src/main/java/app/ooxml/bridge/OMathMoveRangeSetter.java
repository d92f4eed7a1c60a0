/*
 * Replaces the entry at a boxed index in one of four CTOMathImpl lists, serving as a BiConsumer of
 * index and value with the list chosen by a selector fixed when the instance is built. Selector 0
 * writes a MoveToRangeStart as a CTMoveBookmark. Selectors 1 and 2 write MoveToRangeEnd and
 * CommentRangeStart entries as CTMarkupRange. Any other value writes a nested CTOMath into the
 * OMath list.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;

public final class OMathMoveRangeSetter implements BiConsumer<Object, Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathMoveRangeSetter(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                target.setMoveToRangeStartArray(((Integer) index).intValue(), (CTMoveBookmark) value);
                break;
            case 1:
                target.setMoveToRangeEndArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            case 2:
                target.setCommentRangeStartArray(((Integer) index).intValue(), (CTMarkupRange) value);
                break;
            default:
                target.setOMathArray(((Integer) index).intValue(), (CTOMath) value);
                break;
        }
    }
}
