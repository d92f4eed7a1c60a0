/*
 * Reports the length of one list on a CTSystemColorImpl through the raw Supplier interface, with
 * the int size boxed as an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

/**
 * Returns the size of a CT_SystemColor list; {@code mode} selects the list.
 *
 */
public final class SystemColorCounter implements Supplier {

    public final int mode;
    public final CTSystemColorImpl target;

    public SystemColorCounter(final CTSystemColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts inv entries; any other value, for example 1 or 7, counts tint entries.
        switch (mode) {
            case 0: return target.sizeOfInvArray();
            default: return target.sizeOfTintArray();
        }
    }
}
