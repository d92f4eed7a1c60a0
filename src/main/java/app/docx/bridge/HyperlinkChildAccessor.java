/*
 * Maps a boxed Integer index to a child of a CTHyperlinkImpl element, with caseIndex choosing
 * among five operations. Cases 0 and 2 and the default insert a new child at the index and return
 * it, so apply changes the document. Cases 1 and 3 only read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTHyperlinkImpl target;
    public HyperlinkChildAccessor(CTHyperlinkImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * Example: with caseIndex 3, apply(2) returns the third entry of the MoveToRangeEnd array,
     * since indexes start at zero.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewSdt(((Integer) i).intValue());
            case 1: return target.getDirArray(((Integer) i).intValue());
            case 2: return target.insertNewSmartTag(((Integer) i).intValue());
            case 3: return target.getMoveToRangeEndArray(((Integer) i).intValue());
            default: return target.insertNewIns(((Integer) i).intValue());
        }
    }
}
