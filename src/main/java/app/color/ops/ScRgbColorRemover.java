package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

/**
 * Removes an element of a CTScRgbColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class ScRgbColorRemover implements Consumer {

    public final int mode;
    public final CTScRgbColorImpl target;

    public ScRgbColorRemover(final CTScRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // Mode 0 removes from Gamma and any other value removes from AlphaOff, the same mode
        // numbers ScRgbColorGammaSetter uses.
        switch (mode) {
            case 0: target.removeGamma((Integer) arg); break;
            default: target.removeAlphaOff((Integer) arg); break;
        }
    }
}
