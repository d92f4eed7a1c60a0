/*
 * Returns the length of one CTHdrFtrImpl child array as a boxed Integer, chosen by caseIndex.
 * Values 0 and 1 select fixed arrays, and every other value takes the default branch. Calling get
 * does not change target.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrSizeSupplier3 implements Supplier<Object> {
    public final int caseIndex;
    public final CTHdrFtrImpl target;
    public HdrFtrSizeSupplier3(CTHdrFtrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfMoveFromRangeEndArray();
            case 1: return target.sizeOfMoveFromArray();
            default: return target.sizeOfDelArray();
        }
    }
}
