/*
 * Reports the length of one of three lists on a CTHslColorImpl through the raw Supplier interface,
 * returning the int size boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

/**
 * Returns the size of a CTHslColorImpl list; {@code mode} selects the list.
 *
 */
public final class HslColorModCounter implements Supplier {

    public final int mode;
    public final CTHslColorImpl target;

    public HslColorModCounter(final CTHslColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts hue-mod entries and mode 1 lum entries; any other mode, such as 2 or 9,
        // falls to the sat-mod list.
        switch (mode) {
            case 0: return target.sizeOfHueModArray();
            case 1: return target.sizeOfLumArray();
            default: return target.sizeOfSatModArray();
        }
    }
}
