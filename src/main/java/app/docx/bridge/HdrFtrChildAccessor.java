/*
 * Gives indexed access to a CTHdrFtrImpl element through a Function that takes a boxed Integer.
 * caseIndex is fixed at construction and selects the operation. Cases 0 and 2 insert a new child
 * at that index and change target. Case 1 and the default read an existing entry.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTHdrFtrImpl target;
    public HdrFtrChildAccessor(CTHdrFtrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * The argument must be an Integer. Another type throws ClassCastException, and null throws
     * NullPointerException on unboxing.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewCommentRangeEnd(((Integer) i).intValue());
            case 1: return target.getBookmarkEndArray(((Integer) i).intValue());
            case 2: return target.insertNewMoveTo(((Integer) i).intValue());
            default: return target.getCustomXmlMoveToRangeEndArray(((Integer) i).intValue());
        }
    }
}
