/*
 * Replaces one element of a list on a CTPresetColorImpl through the BiConsumer interface, choosing
 * the list by the mode fixed at construction.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

/**
 * Sets an element of a CTPresetColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class PresetColorSetter implements BiConsumer {

    /**
     * Final and set once, so an instance always writes the same list; reaching the other list
     * takes a second instance.
     */
    public final int mode;
    public final CTPresetColorImpl target;

    public PresetColorSetter(final CTPresetColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Both branches cast the value to CTPercentage; mode 0 writes blue-mod and every other
        // mode writes blue-off.
        switch (mode) {
            case 0:
                target.setBlueModArray((Integer) index, (CTPercentage) value);
                break;
            default:
                target.setBlueOffArray((Integer) index, (CTPercentage) value);
                break;
        }
    }
}
