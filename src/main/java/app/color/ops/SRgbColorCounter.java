/*
 * Reports the length of one list on a CTSRgbColorImpl through the raw Supplier interface; the int
 * size comes back boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

/**
 * Returns the size of a CTSRgbColorImpl list; {@code mode} selects the list.
 *
 */
public final class SRgbColorCounter implements Supplier {

    public final int mode;
    public final CTSRgbColorImpl target;

    public SRgbColorCounter(final CTSRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts gray entries; any other value, for example 1 or 42, counts inv entries.
        switch (mode) {
            case 0: return target.sizeOfGrayArray();
            default: return target.sizeOfInvArray();
        }
    }
}
