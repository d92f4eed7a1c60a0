/*
 * Replaces one element of a list on a CTSystemColorImpl through the BiConsumer interface, choosing
 * the list by the mode given at construction.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

/**
 * Sets an element of a CTSystemColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class SystemColorSetter implements BiConsumer {

    /**
     * Fixed for the instance's lifetime, so one object only ever writes to a single list.
     */
    public final int mode;
    public final CTSystemColorImpl target;

    public SystemColorSetter(final CTSystemColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Both branches cast the index to Integer and the value to CTPercentage; mode 0 writes
        // lum-mod and every other mode writes green-offset.
        switch (mode) {
            case 0:
                target.setLumModArray((Integer) index, (CTPercentage) value);
                break;
            default:
                target.setGreenOffArray((Integer) index, (CTPercentage) value);
                break;
        }
    }
}
