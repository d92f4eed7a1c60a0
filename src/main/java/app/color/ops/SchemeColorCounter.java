/*
 * Reports the length of one list on a CTSchemeColorImpl through the raw Supplier interface, boxing
 * the int size into an Integer.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

/**
 * Returns the size of a CTSchemeColorImpl list; {@code mode} selects the list.
 *
 */
public final class SchemeColorCounter implements Supplier {

    public final int mode;
    public final CTSchemeColorImpl target;

    public SchemeColorCounter(final CTSchemeColorImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts green-mod entries; every other mode, such as 1 or -2, counts gamma
        // entries.
        switch (mode) {
            case 0: return target.sizeOfGreenModArray();
            default: return target.sizeOfGammaArray();
        }
    }
}
