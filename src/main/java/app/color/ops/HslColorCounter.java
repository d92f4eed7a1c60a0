/*
 * Reports the length of one list on a CTHslColorImpl through the Supplier interface; because the
 * raw Supplier returns Object, the int size comes back boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

/**
 * Returns the size of a CTHslColorImpl list; {@code mode} selects the list.
 *
 */
public final class HslColorCounter implements Supplier {

    public final int mode;
    public final CTHslColorImpl target;

    public HslColorCounter(final CTHslColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts the inv list; every other mode, for example 1 or -5, counts the
        // alpha-offset list.
        switch (mode) {
            case 0: return target.sizeOfInvArray();
            default: return target.sizeOfAlphaOffArray();
        }
    }
}
