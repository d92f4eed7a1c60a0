package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

/**
 * Removes an element of a {@code CT_Blip} list by index; {@code mode} selects the list.
 *
 */
public final class BlipRemover implements Consumer {

    public final int mode;
    public final CTBlipImpl target;

    public BlipRemover(final CTBlipImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // Mode 0 removes from the BiLevel list. Any other value removes from ClrRepl. The index
        // must be a non-null Integer.
        switch (mode) {
            case 0: target.removeBiLevel((Integer) arg); break;
            default: target.removeClrRepl((Integer) arg); break;
        }
    }
}
