/*
 * Gives position-based access to the children of a CTHyperlinkImpl through Function. Depending on
 * the index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/**
 * Bridge class: insertNew/getArray methods for HyperlinkAccessor group.
 * Index 0: insertNewSubDoc, 1: getBookmarkEndArray, 2: insertNewMoveToRangeStart,
 * 3: getOMathArray, 4: insertNewCommentRangeEnd
 */
public final class HyperlinkAccessor implements Function<Object, Object> {

    public final CTHyperlinkImpl target;
    public final int index;

    public HyperlinkAccessor(CTHyperlinkImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // A null or non-Integer argument fails on this unboxing cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewSubDoc(p);
            case 1: return target.getBookmarkEndArray(p);
            case 2: return target.insertNewMoveToRangeStart(p);
            case 3: return target.getOMathArray(p);
            // Index 4 and every unlisted index, negatives included, insert a new comment range end
            // rather than reading one.
            default: return target.insertNewCommentRangeEnd(p);
        }
    }
}
