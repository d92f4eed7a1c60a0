/*
 * On a run-property element, kind 0 inserts a new scheme entry at the given index and returns it.
 * Every other kind reads the rFont entry already at that index without changing the document.
 */
package app.valtetor;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

@SuppressWarnings("raw") public final class RunPropsFunction implements Function {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropsFunction(CTRPrEltImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
	case 0: return target.insertNewScheme((Integer)t);
	default: return target.getRFontArray(((Integer)t).intValue());
	}
    }
}
