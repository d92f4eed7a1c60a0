/*
 * Counts the entries in one child array of a CTParaRPrImpl and returns the count boxed as an
 * Integer. caseIndex 0 picks Imprint, 1 picks Highlight, and every other value, negatives
 * included, picks RStyle.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTParaRPrImpl target;
    public ParaRPrSizeSupplier(CTParaRPrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfImprintArray();
            case 1: return target.sizeOfHighlightArray();
            default: return target.sizeOfRStyleArray();
        }
    }
}
