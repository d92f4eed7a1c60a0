package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

/**
 * Returns the size of a {@code CT_Blip} list; {@code mode} selects the list.
 *
 */
public final class BlipCounter implements Supplier {
    public final int mode;
    public final CTBlipImpl target;

    public BlipCounter(final CTBlipImpl target, final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Mode 0 counts BiLevel and any other value counts ClrRepl, matching the mode numbers of
        // BlipRemover.
        switch (mode) {
            case 0: return target.sizeOfBiLevelArray();
            default: return target.sizeOfClrReplArray();
        }
    }
}
