/*
 * Maps a boxed Integer index to a child of a CTRPrImpl, choosing among six operations by
 * caseIndex. Cases 0, 2 and 4 create a new child at that index, so apply changes target. Cases 1,
 * 3 and the default read existing entries.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropsChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTRPrImpl target;
    public RunPropsChildAccessor(CTRPrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * A null argument fails with NullPointerException when it is unboxed, whichever case is
     * selected.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewVanish(((Integer) i).intValue());
            case 1: return target.getBArray(((Integer) i).intValue());
            case 2: return target.insertNewSnapToGrid(((Integer) i).intValue());
            case 3: return target.getEmbossArray(((Integer) i).intValue());
            case 4: return target.insertNewColor(((Integer) i).intValue());
            default: return target.getWebHiddenArray(((Integer) i).intValue());
        }
    }
}
