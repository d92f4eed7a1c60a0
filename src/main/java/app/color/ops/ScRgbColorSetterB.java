/*
 * Replaces one element of a list on a CTScRgbColorImpl through the BiConsumer interface, with the
 * list chosen by the mode fixed at construction.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

/**
 * Sets an element of a {@code CT_ScRgbColor} list by index; {@code mode} selects the list.
 *
 */
public final class ScRgbColorSetterB implements BiConsumer {

    public final int mode;
    public final CTScRgbColorImpl target;

    public ScRgbColorSetterB(final CTScRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object index, final Object value) {
        // Both branches expect an Integer index and a CTPercentage value; mode 0 writes red and
        // every other mode writes lum-mod, so mode 1 and mode 5 behave the same.
        switch (mode) {
            case 0: target.setRedArray((Integer) index, (CTPercentage) value); break;
            default: target.setLumModArray((Integer) index, (CTPercentage) value); break;
        }
    }
}
