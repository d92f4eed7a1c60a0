/*
 * Replaces one element of a second pair of lists on a CTPresetColorImpl through the BiConsumer
 * interface; the mode picks the list and with it the value type expected.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

/**
 * Sets an element of a CTPresetColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class PresetColorSetterB implements BiConsumer {

    public final int mode;
    public final CTPresetColorImpl target;

    public PresetColorSetterB(final CTPresetColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Mode 0 writes the red-offset list with a CTPercentage; any other mode writes hue-mod and
        // casts the value to CTPositivePercentage, so a CTPercentage passed there throws
        // ClassCastException unless it also implements that type.
        switch (mode) {
            case 0:
                target.setRedOffArray((Integer) index, (CTPercentage) value);
                break;
            default:
                target.setHueModArray((Integer) index, (CTPositivePercentage) value);
                break;
        }
    }
}
