/*
 * Reports the length of one list on a CTPresetColorImpl through the raw Supplier interface, boxing
 * the int size into an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

/**
 * Returns the size of a CT_PresetColor list; {@code mode} selects the list.
 *
 */
public final class PresetColorCounter implements Supplier {

    public final int mode;
    public final CTPresetColorImpl target;

    public PresetColorCounter(final CTPresetColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts the comp list; any other value, such as 1 or -1, counts the hue list.
        switch (mode) {
            case 0: return target.sizeOfCompArray();
            default: return target.sizeOfHueArray();
        }
    }
}
