/*
 * Gives the size of one child list of a CTParaRPrOriginalImpl as a boxed Integer: kind 0 counts
 * outline children, kind 1 effect children, and any other kind highlight children. Nothing is
 * cached, so each get reflects the target's current state.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalSizeGetter implements Supplier {
    public final int kind;
    public final CTParaRPrOriginalImpl target;

    public ParaRPrOriginalSizeGetter(final CTParaRPrOriginalImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfOutlineArray();
            }
            case 1: {
                return target.sizeOfEffectArray();
            }
            default: {
                return target.sizeOfHighlightArray();
            }
        }
    }
}
