/*
 * Exposes a CTCommentImpl as a function from index to child element, with the list picked by the
 * selector given at construction. Selector 1 inserts a new P child at the index and 3 a new perm
 * start, both changing the comment; 0, 2 and every other value only read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentIndexAccessor implements Function<Integer, Object> {
    public final int selector;
    public final CTCommentImpl target;

    public CommentIndexAccessor(CTCommentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Integer index) {
        switch (selector) {
            case 0:
                return target.getCustomXmlMoveFromRangeEndArray(index);
            case 1:
                return target.insertNewP(index);
            case 2:
                return target.getCustomXmlDelRangeEndArray(index);
            case 3:
                return target.insertNewPermStart(index);
            default:
                return target.getMoveToArray(index);
        }
    }
}
