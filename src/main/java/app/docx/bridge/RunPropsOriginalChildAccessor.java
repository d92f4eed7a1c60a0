/*
 * Maps a boxed Integer index to a child of a CTRPrOriginalImpl, with caseIndex fixed at
 * construction selecting one of six operations. Cases 0, 2 and 4 insert a new child at the index
 * and return it. Cases 1, 3 and the default only read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropsOriginalChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTRPrOriginalImpl target;
    public RunPropsOriginalChildAccessor(CTRPrOriginalImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * With caseIndex 5, or any value outside 0 to 4, apply reads from the W array.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewEastAsianLayout(((Integer) i).intValue());
            case 1: return target.getSmallCapsArray(((Integer) i).intValue());
            case 2: return target.insertNewCs(((Integer) i).intValue());
            case 3: return target.getSnapToGridArray(((Integer) i).intValue());
            case 4: return target.insertNewSpecVanish(((Integer) i).intValue());
            default: return target.getWArray(((Integer) i).intValue());
        }
    }
}
