/*
 * Supplies, boxed as an Integer, the entry count of one CTRPrOriginalImpl child array. caseIndex 0
 * gives Bdr, 1 gives Vanish, and any other value gives Position. target is only read.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropsOriginalSizeSupplier implements Supplier<Object> {
    public final int caseIndex;
    public final CTRPrOriginalImpl target;
    public RunPropsOriginalSizeSupplier(CTRPrOriginalImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object get() {
        switch (caseIndex) {
            case 0: return target.sizeOfBdrArray();
            case 1: return target.sizeOfVanishArray();
            default: return target.sizeOfPositionArray();
        }
    }
}
