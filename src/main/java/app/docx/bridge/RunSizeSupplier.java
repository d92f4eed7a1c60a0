/*
 * Counts the entries in one child array of a CTRImpl, chosen by caseIndex, and returns the int
 * boxed as Object. Value 0 selects LastRenderedPageBreak, 1 selects Separator, and any other value
 * selects EndnoteReference.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTRImpl target;
    public RunSizeSupplier(CTRImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfLastRenderedPageBreakArray();
            case 1: return target.sizeOfSeparatorArray();
            default: return target.sizeOfEndnoteReferenceArray();
        }
    }
}
