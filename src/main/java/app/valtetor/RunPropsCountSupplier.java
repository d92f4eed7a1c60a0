/*
 * Counts the color entries of a run-property element for kind 0, or its u entries for any other
 * kind, boxing the int as an Integer for the Supplier contract.
 */
package app.valtetor;

import java.util.function.Supplier;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

@SuppressWarnings("raw") public final class RunPropsCountSupplier implements Supplier {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropsCountSupplier(CTRPrEltImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
	case 0: return target.sizeOfColorArray();
	default: return target.sizeOfUArray();
	}
    }
}
