package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

/**
 * Returns one property list count, boxed, so callers cast the Object back to Integer.
 */
public final class RunPropsSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTRPrImpl target;
    public RunPropsSizeSupplier(CTRPrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfIArray();
            case 1: return target.sizeOfStrikeArray();
            // Any caseIndex other than 0 or 1 counts here.
            default: return target.sizeOfNoProofArray();
        }
    }
}
