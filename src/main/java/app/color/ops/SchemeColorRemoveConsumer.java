/*
 * Removes the entry at an Integer index from a scheme color's red list for selector 0, or from its
 * blueOff list for any other selector.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorRemoveConsumer implements Consumer {

    public SchemeColorRemoveConsumer(CTSchemeColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSchemeColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object obj) {
        switch (which) {
            // A null argument throws on unboxing, so nothing is removed.
            case 0 -> instance.removeRed((Integer) obj);
            default -> instance.removeBlueOff((Integer) obj);
        }
    }
}
