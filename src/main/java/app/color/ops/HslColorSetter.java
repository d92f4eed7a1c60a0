/*
 * Replaces one element of a list on a CTHslColorImpl through the BiConsumer interface, with the
 * mode chosen at construction picking the list.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

/**
 * Sets an element of a CTHslColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class HslColorSetter implements BiConsumer {

    public final int mode;
    public final CTHslColorImpl target;

    public HslColorSetter(final CTHslColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The index must be an Integer; a null index fails on unboxing with NullPointerException
     * before any setter runs.
     */
    @Override
    public final void accept(final Object index, final Object value) {
        switch (mode) {
            // Mode 0 writes the shade list and casts the value to CTPositiveFixedPercentage, while
            // any other mode writes the sat list and casts to CTPercentage, so the caller must
            // match the value type to the mode.
            case 0:
                target.setShadeArray((Integer) index, (CTPositiveFixedPercentage) value);
                break;
            default:
                target.setSatArray((Integer) index, (CTPercentage) value);
                break;
        }
    }
}
