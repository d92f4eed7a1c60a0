/*
 * Replaces the element at an index in an scRGB color's hueOff, alphaMod or inv list, chosen by the
 * selector fixed at construction. The index is an Integer, and the value must match the list's
 * element type: angle, positive percentage or inverse transform.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTInverseTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorSetterConsumer implements BiConsumer {

    public ScRgbColorSetterConsumer(CTScRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTScRgbColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object idx, Object value) {
        switch (which) {
            // Both casts run before the setter, so a wrong argument type throws ClassCastException
            // and the color stays unchanged.
            case 0 -> {
                int id = (Integer) idx;
                CTAngle val = (CTAngle) value;
                instance.setHueOffArray(id, val);
            }
            case 1 -> {
                int id = (Integer) idx;
                CTPositivePercentage val = (CTPositivePercentage) value;
                instance.setAlphaModArray(id, val);
            }
            // Every selector other than 0 and 1 needs a CTInverseTransform.
            default -> {
                int id = (Integer) idx;
                CTInverseTransform val = (CTInverseTransform) value;
                instance.setInvArray(id, val);
            }
        }
    }
}
