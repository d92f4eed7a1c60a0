/*
 * Replaces the element at a given index in a preset color's greenOff, invGamma or hueOff list,
 * chosen by the selector fixed at construction. The caller passes the index as an Integer and the
 * replacement as the element type that list holds: a percentage, an inverse gamma transform or an
 * angle.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTInverseGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorSetterConsumer implements BiConsumer {

    public PresetColorSetterConsumer(CTPresetColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTPresetColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object idx, Object value) {
        switch (which) {
            // Both casts run before the setter, so an argument of the wrong type throws
            // ClassCastException and leaves the color unchanged.
            case 0 -> {
                int id = (Integer) idx;
                CTPercentage val = (CTPercentage) value;
                instance.setGreenOffArray(id, val);
            }
            case 1 -> {
                int id = (Integer) idx;
                CTInverseGammaTransform val = (CTInverseGammaTransform) value;
                instance.setInvGammaArray(id, val);
            }
            // Every selector other than 0 and 1, negatives included, ends up here and needs a
            // CTAngle value.
            default -> {
                int id = (Integer) idx;
                CTAngle val = (CTAngle) value;
                instance.setHueOffArray(id, val);
            }
        }
    }
}
