/*
 * Replaces an entry of a CTRubyContentImpl child array through the BiConsumer interface, where the
 * first argument is the index and the second the new element. caseIndex 0 writes the
 * CommentRangeEnd array, and any other value writes the BookmarkEnd array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentArraySetter implements BiConsumer<Object, Object> {
    public final int caseIndex;
    public final CTRubyContentImpl target;
    public RubyContentArraySetter(CTRubyContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * Both branches cast value to CTMarkupRange, so a value of any other type fails with
     * ClassCastException before the set call.
     */
    @Override public void accept(Object i, Object value) {
        switch (caseIndex) {
            case 0: {
                target.setCommentRangeEndArray(((Integer) i).intValue(), (CTMarkupRange) value);
                return;
            }
            default: {
                target.setBookmarkEndArray(((Integer) i).intValue(), (CTMarkupRange) value);
                return;
            }
        }
    }
}
