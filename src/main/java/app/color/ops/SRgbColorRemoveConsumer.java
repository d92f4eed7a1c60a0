/*
 * Removes the entry at an Integer index from an sRGB color's lum list for selector 0, or from its
 * blue list for any other selector.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorRemoveConsumer implements Consumer {

    public SRgbColorRemoveConsumer(CTSRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSRgbColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object obj) {
        switch (which) {
            // A null argument throws on unboxing, so nothing is removed.
            case 0 -> instance.removeLum((Integer) obj);
            default -> instance.removeBlue((Integer) obj);
        }
    }
}
