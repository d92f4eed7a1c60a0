/*
 * Replaces the element at an index in an sRGB color's lumOff, invGamma or alphaOff list, chosen by
 * the selector fixed at construction. The index comes in as an Integer, and the value must match
 * that list's element type: percentage, inverse gamma transform or fixed percentage.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTInverseGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorSetterConsumer implements BiConsumer {

    public SRgbColorSetterConsumer(CTSRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSRgbColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object idx, Object value) {
        switch (which) {
            // The casts come before the setter, so a wrongly typed argument throws
            // ClassCastException without changing the color.
            case 0 -> {
                int id = (Integer) idx;
                CTPercentage val = (CTPercentage) value;
                instance.setLumOffArray(id, val);
            }
            case 1 -> {
                int id = (Integer) idx;
                CTInverseGammaTransform val = (CTInverseGammaTransform) value;
                instance.setInvGammaArray(id, val);
            }
            // Every selector other than 0 and 1 needs a CTFixedPercentage here.
            default -> {
                int id = (Integer) idx;
                CTFixedPercentage val = (CTFixedPercentage) value;
                instance.setAlphaOffArray(id, val);
            }
        }
    }
}
