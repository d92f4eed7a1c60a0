package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

/**
 * Returns one list count as an Integer held in an Object. caseIndex cannot change after
 * construction.
 */
public final class ParaRPrOriginalSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTParaRPrOriginalImpl target;
    public ParaRPrOriginalSizeSupplier(CTParaRPrOriginalImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfLangArray();
            case 1: return target.sizeOfIArray();
            // Used for any caseIndex other than 0 and 1.
            default: return target.sizeOfShadowArray();
        }
    }
}
