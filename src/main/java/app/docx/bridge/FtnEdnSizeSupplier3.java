/*
 * Returns the size of one of three child arrays of a CTFtnEdnImpl element, boxed as an Integer.
 * The array is chosen once, at construction, by caseIndex.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnSizeSupplier3 implements Supplier<Object> {
    /**
     * caseIndex 0 and 1 select fixed arrays. Any other value, negatives included, falls to the
     * default case.
     */
    public final int caseIndex;
    public final CTFtnEdnImpl target;
    public FtnEdnSizeSupplier3(CTFtnEdnImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfCustomXmlMoveToRangeEndArray();
            case 1: return target.sizeOfBookmarkStartArray();
            default: return target.sizeOfCommentRangeStartArray();
        }
    }
}
