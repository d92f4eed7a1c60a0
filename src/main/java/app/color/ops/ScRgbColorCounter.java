/*
 * Reports the length of one list on a CTScRgbColorImpl through the raw Supplier interface,
 * returning the int size boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

/**
 * Returns the size of a CTScRgbColorImpl list; {@code mode} selects the list.
 *
 */
public final class ScRgbColorCounter implements Supplier {

    public final int mode;
    public final CTScRgbColorImpl target;

    public ScRgbColorCounter(final CTScRgbColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts red-offset entries; any other mode, for example 1 or 3, counts green-mod
        // entries.
        switch (mode) {
            case 0: return target.sizeOfRedOffArray();
            default: return target.sizeOfGreenModArray();
        }
    }
}
