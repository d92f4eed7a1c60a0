/*
 * Lets callers reach five indexed child operations of a CTCommentImpl through a single Function.
 * opIndex picks the operation once per instance, and apply passes the unboxed index to it and
 * returns the child it yields.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentFunction implements Function {
    public final int opIndex;
    public final CTCommentImpl impl;

    public CommentFunction(CTCommentImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTCommentImpl instance = this.impl;
        // Cases 0, 2 and the default create a child at the index (permEnd, tbl, moveToRangeEnd);
        // cases 1 and 3 only fetch one.
        switch (opIndex) {
            case 0:
                return instance.insertNewPermEnd(((Integer)index).intValue());
            case 1:
                return instance.getMoveFromRangeEndArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewTbl(((Integer)index).intValue());
            case 3:
                return instance.getAltChunkArray(((Integer)index).intValue());
            default:
                return instance.insertNewMoveToRangeEnd(((Integer)index).intValue());
        }
    }
}
