/*
 * Gives Function-style indexed access to children of a CTRImpl element, with caseIndex choosing
 * one of four operations. Cases 0 and 2 insert a new child at the index and return it. Case 1 and
 * the default return an existing T or Ptab entry.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTRImpl target;
    public RunChildAccessor(CTRImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * Example: with caseIndex 1, apply(0) returns the first T entry without changing target.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewYearLong(((Integer) i).intValue());
            case 1: return target.getTArray(((Integer) i).intValue());
            case 2: return target.insertNewAnnotationRef(((Integer) i).intValue());
            default: return target.getPtabArray(((Integer) i).intValue());
        }
    }
}
