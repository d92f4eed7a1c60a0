/*
 * Wraps a comment as an untyped BiConsumer that overwrites one indexed tracked-change element. The
 * code set at construction chooses the deletion, move-from or insertion array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class CommentTrackChangeSetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl target;

    public CommentTrackChangeSetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl comment, int operation) {
        this.operation = operation;
        target = comment;
    }

    @Override
    public void accept(Object index, Object value) {


        // All three branches cast the value to the same run track change type. Codes other than 0
        // and 1, such as 2 or -1, reach the insertion array.
        switch (operation) {
            case 0:
                target.setDelArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
              break;
            case 1:
                target.setMoveFromArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
              break;
            default:
                target.setInsArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
              break;
        }
    }
}
