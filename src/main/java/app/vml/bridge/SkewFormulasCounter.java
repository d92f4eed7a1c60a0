/*
 * Supplies the number of skew elements (selector 0) or formulas elements (any other selector) in a
 * VML rectangle; each get call queries the rectangle afresh and boxes the int count.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Supplier;

public final class SkewFormulasCounter implements Supplier {
    public final CTRectImpl target;
    public final int selector;

    public SkewFormulasCounter(CTRectImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return target.sizeOfSkewArray();
            default:
                return target.sizeOfFormulasArray();
        }
    }
}
