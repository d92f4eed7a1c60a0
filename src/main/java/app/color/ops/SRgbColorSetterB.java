/*
 * Replaces one element of a list on a CTSRgbColorImpl through the BiConsumer interface; the mode
 * fixed at construction selects between the green-offset list and the gamma list.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * Sets an element of a CTSRgbColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class SRgbColorSetterB implements BiConsumer {
    public final int mode;
    public final CTSRgbColorImpl target;

    public SRgbColorSetterB(final CTSRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Casts the value to CTGammaTransform, not to CTPercentage as the mode 0 branch does; a
     * mismatched value throws ClassCastException before the target's setter is called.
     */
    private void setGamma(final Object index, final Object value) {
        target.setGammaArray((Integer) index, (CTGammaTransform) value);
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Mode 0 writes green-offset; every other mode, such as 1 or -1, goes through setGamma.
        switch (mode) {
            case 0: target.setGreenOffArray((Integer) index, (CTPercentage) value); break;
            default: setGamma(index, value); break;
        }
    }
}
