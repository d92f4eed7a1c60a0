/*
 * On a run-property element, kind 0 inserts a new color and every kind other than 0 or 1 inserts a
 * new u entry at the given index, returning it. Kind 1 only reads the existing strike entry.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

@SuppressWarnings("raw") public final class RunPropsElementFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropsElementFunction(CTRPrEltImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	case 0: return target.insertNewColor((Integer)t);
	case 1: return target.getStrikeArray(((Integer)t).intValue());
	default: return target.insertNewU((Integer)t);
	}
    }
}
