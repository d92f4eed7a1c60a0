package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

/**
 * Removes an element of a CTPresetColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class PresetColorRemover implements Consumer {

    public final int mode;
    public final CTPresetColorImpl target;

    public PresetColorRemover(final CTPresetColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object arg) {
        // Mode 0 removes from BlueMod and any other value removes from BlueOff, the same mode
        // numbers PresetColorSetter uses.
        switch (mode) {
            case 0: target.removeBlueMod((Integer) arg); break;
            default: target.removeBlueOff((Integer) arg); break;
        }
    }
}
