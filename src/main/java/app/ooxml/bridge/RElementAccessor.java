/*
 * Maps an index to a child of an R element. opIndex 0, 2 and 4 insert a new Ptab, Ruby or Br at
 * that index and return it. Codes 1, 3 and any other value return the existing
 * LastRenderedPageBreak, DayLong or DelInstrText at that index.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RElementAccessor implements Function {

    public final int opIndex;
    public final CTRImpl target;

    public RElementAccessor(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object apply(Object t) {
        switch (opIndex) {
            case 0:
                return target.insertNewPtab((Integer) t);
            case 1:
                return target.getLastRenderedPageBreakArray((Integer) t);
            case 2:
                return target.insertNewRuby((Integer) t);
            case 3:
                return target.getDayLongArray((Integer) t);
            case 4:
                return target.insertNewBr((Integer) t);
            default:
                return target.getDelInstrTextArray((Integer) t);
        }
    }
}
