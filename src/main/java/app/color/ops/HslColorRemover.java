package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

/**
 * Removes an element of a {@code CT_HslColor} list by index; {@code mode} selects the list.
 *
 */
public final class HslColorRemover implements Consumer {
    public final int mode;
    public final CTHslColorImpl target;

    public HslColorRemover(final CTHslColorImpl target,
                           final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object t) {
        // Mode 0 removes from the Inv list. Any other value removes from AlphaOff. The index must
        // be a non-null Integer.
        switch (mode) {
            case 0: target.removeInv((Integer) t); break;
            default: target.removeAlphaOff((Integer) t); break;
        }
    }
}
