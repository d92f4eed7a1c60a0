/*
 * Takes an Integer index into a run-property element. Kind 1 inserts a new shadow entry there and
 * returns it, kind 0 reads through getIArray, and any other kind reads through getSzArray.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

@SuppressWarnings("raw") public final class RunPropsIndexFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropsIndexFunction(CTRPrEltImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	case 0: return target.getIArray(((Integer)t).intValue());
	case 1: return target.insertNewShadow((Integer)t);
	default: return target.getSzArray(((Integer)t).intValue());
	}
    }
}
