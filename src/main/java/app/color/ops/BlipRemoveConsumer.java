/*
 * Removes one entry from a blip's hsl or alphaModFix list, chosen by the selector fixed at
 * construction, at the Integer index each accept call is given.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

public final class BlipRemoveConsumer implements Consumer {

    public BlipRemoveConsumer(CTBlipImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTBlipImpl instance;
    public final int which;

    @Override
    public final void accept(Object obj) {
        switch (which) {
            // A null argument fails on unboxing, so nothing is removed.
            case 0 -> instance.removeHsl((Integer) obj);
            default -> instance.removeAlphaModFix((Integer) obj);
        }
    }
}
