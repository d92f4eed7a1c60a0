package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * Removes an element of a CTSRgbColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class SRgbColorRemover implements Consumer {
    public final int mode;
    public final CTSRgbColorImpl target;

    public SRgbColorRemover(final CTSRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // Mode 0 removes from RedMod and any other value removes from Red, the same mode numbers
        // SRgbColorSetter uses.
        switch (mode) {
            case 0: target.removeRedMod((Integer) arg); break;
            default: target.removeRed((Integer) arg); break;
        }
    }
}
