/*
 * Removes the entry at a boxed index from the LimLow, CommentRangeEnd, MoveFromRangeEnd or Rad
 * list of one CTOMathImpl, with the list chosen by the selector set at construction.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathLimitRemover implements Consumer<Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathLimitRemover(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public void accept(Object index) {
        switch (selector) {
            // Selector k here removes the kind OMathLimitFactory inserts at selector 2k; for
            // instance, 2 here drops a MoveFromRangeEnd that selector 4 there creates.
            case 0:
                target.removeLimLow(((Integer) index).intValue());
                break;
            case 1:
                target.removeCommentRangeEnd(((Integer) index).intValue());
                break;
            case 2:
                target.removeMoveFromRangeEnd(((Integer) index).intValue());
                break;
            default:
                target.removeRad(((Integer) index).intValue());
                break;
        }
    }
}
