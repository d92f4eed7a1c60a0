/*
 * Gives Function-style access to children of a CTParaRPrImpl element by a boxed Integer index,
 * with caseIndex picking one of six operations. Cases 0, 2 and 4 insert a fresh child at the index
 * and return it. Cases 1, 3 and the default fetch an existing entry.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTParaRPrImpl target;
    public ParaRPrChildAccessor(CTParaRPrImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    /**
     * The cast runs before the call, so a wrong argument type fails with ClassCastException before
     * target is touched.
     */
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewSpecVanish(((Integer) i).intValue());
            case 1: return target.getFitTextArray(((Integer) i).intValue());
            case 2: return target.insertNewShadow(((Integer) i).intValue());
            case 3: return target.getBdrArray(((Integer) i).intValue());
            case 4: return target.insertNewLang(((Integer) i).intValue());
            default: return target.getEffectArray(((Integer) i).intValue());
        }
    }
}
