/*
 * Presents one CTOMathImpl as a Function from a boxed index to a child, where a selector fixed at
 * construction chooses the branch. Selectors 0, 2 and 4 insert and return a new LimLow,
 * CommentRangeEnd or MoveFromRangeEnd at the index, and any value outside 0 to 5 inserts a Rad.
 * Selectors 1, 3 and 5 return an existing SSubSup, Phant or Hyperlink entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathLimitFactory implements Function<Object, Object> {

    public final int selector;
    public final CTOMathImpl target;

    public OMathLimitFactory(CTOMathImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        switch (selector) {
            case 0:
                return target.insertNewLimLow(((Integer) index).intValue());
            case 1:
                return target.getSSubSupArray(((Integer) index).intValue());
            case 2:
                return target.insertNewCommentRangeEnd(((Integer) index).intValue());
            case 3:
                return target.getPhantArray(((Integer) index).intValue());
            case 4:
                return target.insertNewMoveFromRangeEnd(((Integer) index).intValue());
            case 5:
                return target.getHyperlinkArray(((Integer) index).intValue());
            default:
                return target.insertNewRad(((Integer) index).intValue());
        }
    }
}
