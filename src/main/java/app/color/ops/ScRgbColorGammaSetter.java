/*
 * Replaces one element of the gamma list or the alpha-offset list on a CTScRgbColorImpl through
 * the BiConsumer interface; the mode given at construction decides which list is written, and with
 * it which value type is required.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

/**
 * Sets an element of a CTScRgbColorImpl list by index; {@code mode} selects the gamma
 * or the alpha offset list.
 *
 */
public final class ScRgbColorGammaSetter implements BiConsumer {
    public final int mode;
    public final CTScRgbColorImpl target;

    public ScRgbColorGammaSetter(final CTScRgbColorImpl target,
                                 final int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Casts the value to CTGammaTransform first, so a value of another type throws
     * ClassCastException here and the list is left unchanged.
     */
    private final void setGamma(final Object index, final Object value) {
        final CTGammaTransform instance = (CTGammaTransform) value;
        target.setGammaArray((Integer) index, instance);
    }

    @Override
    public final void accept(final Object u, final Object v) {
        // Mode 0 goes to the gamma list; any other mode writes the alpha-offset list and casts the
        // value to CTFixedPercentage.
        switch (mode) {
            case 0: setGamma(u, v); break;
            default:
                target.setAlphaOffArray((Integer) u, (CTFixedPercentage) v);
                break;
        }
    }
}
