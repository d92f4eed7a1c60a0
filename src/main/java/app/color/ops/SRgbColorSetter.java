/*
 * Replaces one element of a list on a CTSRgbColorImpl through the BiConsumer interface, with the
 * list picked by the mode given at construction.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * Sets an element of a CTSRgbColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class SRgbColorSetter implements BiConsumer {

    public final int mode;
    public final CTSRgbColorImpl target;

    public SRgbColorSetter(final CTSRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Both branches cast the index to Integer and the value to CTPercentage; mode 0 writes
        // red-mod and every other mode writes red, so a wrong mode writes the other list without
        // any error.
        switch (mode) {
            case 0:
                target.setRedModArray((Integer) index, (CTPercentage) value);
                break;
            default:
                target.setRedArray((Integer) index, (CTPercentage) value);
                break;
        }
    }
}
