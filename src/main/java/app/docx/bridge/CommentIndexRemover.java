/*
 * Exposes a CTCommentImpl as a consumer that deletes the child at an index: from the
 * move-from-range-end list for selector 0, and from the alt-chunk list for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTCommentImpl target;

    public CommentIndexRemover(CTCommentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        switch (selector) {
            case 0:
                target.removeMoveFromRangeEnd(index);
                return;
            default:
                target.removeAltChunk(index);
        }
    }
}
