/*
 * Binds a CTParaRPrImpl to one indexed operation on its repeated property children, chosen by
 * kind. Kinds 0, 2 and 4 insert a new property element at the index and return it; kinds 1, 3 and
 * any other value fetch the one already at that index.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrAccessor implements Function {
    public final int kind;
    public final CTParaRPrImpl target;

    public ParaRPrAccessor(final CTParaRPrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewImprint((Integer) index);
            }
            case 1: {
                return target.getDstrikeArray((Integer) index);
            }
            case 2: {
                return target.insertNewHighlight((Integer) index);
            }
            case 3: {
                return target.getEmArray((Integer) index);
            }
            case 4: {
                return target.insertNewRStyle((Integer) index);
            }
            default: {
                // For example, kind 9 reads the b list, the same as kind 5.
                return target.getBArray((Integer) index);
            }
        }
    }
}
