/*
 * Removes the entry at an Integer index from a system color's comp list for selector 0, or from
 * its alphaOff list for any other selector.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorRemoveConsumer implements Consumer {

    public SystemColorRemoveConsumer(CTSystemColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSystemColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object obj) {
        switch (which) {
            // Unboxing throws on a null argument, so nothing is removed.
            case 0 -> instance.removeComp((Integer) obj);
            default -> instance.removeAlphaOff((Integer) obj);
        }
    }
}
