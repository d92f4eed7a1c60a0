/*
 * Removes the entry at an Integer index from an scRGB color's lum list for selector 0, or from its
 * green list for any other selector.
 */
package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorRemoveConsumer implements Consumer {

    public ScRgbColorRemoveConsumer(CTScRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTScRgbColorImpl instance;
    public final int which;

    @Override
    public final void accept(Object obj) {
        switch (which) {
            // Unboxing throws on a null argument, so nothing is removed.
            case 0 -> instance.removeLum((Integer) obj);
            default -> instance.removeGreen((Integer) obj);
        }
    }
}
