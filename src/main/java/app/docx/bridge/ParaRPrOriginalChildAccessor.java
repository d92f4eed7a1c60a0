/*
 * Gives indexed access to children of a CTParaRPrOriginalImpl through a Function that takes a
 * boxed Integer, with caseIndex choosing one of six operations. Cases 0, 2 and 4 insert a new
 * child at that index and return it, changing target. Case 1, case 3 and the default return an
 * existing entry.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTParaRPrOriginalImpl target;
    public ParaRPrOriginalChildAccessor(CTParaRPrOriginalImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * Example: with caseIndex 2, apply(0) inserts a new RFonts child as the first entry of that
     * array and returns it.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewICs(((Integer) i).intValue());
            case 1: return target.getShdArray(((Integer) i).intValue());
            case 2: return target.insertNewRFonts(((Integer) i).intValue());
            case 3: return target.getSpecVanishArray(((Integer) i).intValue());
            case 4: return target.insertNewWebHidden(((Integer) i).intValue());
            default: return target.getCapsArray(((Integer) i).intValue());
        }
    }
}
