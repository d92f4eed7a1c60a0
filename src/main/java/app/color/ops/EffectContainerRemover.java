package app.color.ops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Removes an element of a {@code CT_EffectContainer} list by index; {@code mode} selects the list.
 *
 */
public final class EffectContainerRemover implements Consumer {
    public final int mode;
    public final CTEffectContainerImpl target;

    public EffectContainerRemover(final CTEffectContainerImpl target,
                                  final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(final Object t) {
        // Mode 0 removes from the ClrChange list. Every other value, negative ones included,
        // removes from Blur. A null index fails on unboxing.
        switch (mode) {
            case 0: target.removeClrChange((Integer) t); break;
            default: target.removeBlur((Integer) t); break;
        }
    }
}
