/*
 * Resolves an Integer position against the wrapped CTParaRPrOriginalImpl through a Function. Kinds
 * 0, 2 and 4 return an existing smallCaps, dstrike or rtl element, and kinds 1, 3 and all
 * remaining values insert a new element there and return it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalFunction implements Function {

    public final int kind;
    public final CTParaRPrOriginalImpl target;

    public ParaRPrOriginalFunction(CTParaRPrOriginalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Because the default inserts a caps element, any kind outside 0 to 4, such as 6 or -1,
     * changes the document; read branches call intValue(), so a null index throws
     * NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getSmallCapsArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewShd((Integer) index);
            case 2:
                return this.target.getDstrikeArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewSpecVanish((Integer) index);
            case 4:
                return this.target.getRtlArray(((Integer) index).intValue());
            default:
                return this.target.insertNewCaps((Integer) index);
        }
    }
}
