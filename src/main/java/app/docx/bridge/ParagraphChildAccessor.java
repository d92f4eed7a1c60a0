/*
 * Wraps a CTPImpl so that a caller holding only a Function can reach its children by a boxed
 * Integer index, with caseIndex choosing the operation once. Case 0, case 2 and the default insert
 * a new child at the index, so apply changes target. Cases 1 and 3 return existing entries.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTPImpl target;
    public ParagraphChildAccessor(CTPImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewMoveFrom(((Integer) i).intValue());
            case 1: return target.getMoveToRangeEndArray(((Integer) i).intValue());
            case 2: return target.insertNewBookmarkStart(((Integer) i).intValue());
            case 3: return target.getSdtArray(((Integer) i).intValue());
            default: return target.insertNewCommentRangeStart(((Integer) i).intValue());
        }
    }
}
