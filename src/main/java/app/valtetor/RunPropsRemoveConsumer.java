/*
 * Removes the entry at the given Integer index from the color list of a run-property element for
 * kind 0, or from its u list otherwise; later entries shift down one position.
 */
package app.valtetor;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTRPrEltImpl;

@SuppressWarnings("raw") public final class RunPropsRemoveConsumer implements Consumer {
    public final int kind;
    public final CTRPrEltImpl target;

    public RunPropsRemoveConsumer(CTRPrEltImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
	case 0: target.removeColor((Integer)t); break;
	default: target.removeU((Integer)t); break;
	}
    }
}
