/*
 * Removes a custom XML insertion range marker at a position inside a CTCommentImpl. It is exposed
 * as a Consumer whose only argument is that position.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * Bridge class: remove methods for CommentRangeRemover group.
 * Index 0: removeCustomXmlInsRangeStart, 1: removeCustomXmlInsRangeEnd
 */
public final class CommentRangeRemover implements Consumer<Object> {

    public final CTCommentImpl target;
    public final int index;

    public CommentRangeRemover(CTCommentImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object pos) {
        int p = (Integer) pos;
        // Every index except 0 removes the range end, so an unexpected index still deletes an end
        // marker instead of failing at the switch.
        switch (index) {
            case 0: target.removeCustomXmlInsRangeStart(p); break;
            default: target.removeCustomXmlInsRangeEnd(p); break;
        }
    }
}
