/*
 * Gives position-based access to the children of a CTPImpl through Function. Depending on the
 * index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

/**
 * Bridge class: insertNew/getArray methods for ParagraphAccessor group.
 * Index 0: insertNewMoveFromRangeEnd, 1: getSubDocArray, 2: insertNewR,
 * 3: getCommentRangeEndArray, 4: insertNewBdo
 */
public final class ParagraphAccessor implements Function<Object, Object> {

    public final CTPImpl target;
    public final int index;

    public ParagraphAccessor(CTPImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // A null or non-Integer argument fails on this unboxing cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewMoveFromRangeEnd(p);
            case 1: return target.getSubDocArray(p);
            case 2: return target.insertNewR(p);
            case 3: return target.getCommentRangeEndArray(p);
            // Index 4 and all unlisted indexes insert a new Bdo child at the position.
            default: return target.insertNewBdo(p);
        }
    }
}
