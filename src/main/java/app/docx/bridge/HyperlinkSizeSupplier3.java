/*
 * Supplies the count of one of three child arrays of a CTHyperlinkImpl, selected by caseIndex.
 * Values 0 and 1 name specific arrays, and any other value reads the Bdo array. The int result is
 * autoboxed.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkSizeSupplier3 implements Supplier<Object> {
    public final int caseIndex;
    public final CTHyperlinkImpl target;
    public HyperlinkSizeSupplier3(CTHyperlinkImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfHyperlinkArray();
            case 1: return target.sizeOfOMathParaArray();
            default: return target.sizeOfBdoArray();
        }
    }
}
