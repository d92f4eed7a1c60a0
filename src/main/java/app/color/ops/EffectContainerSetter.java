/*
 * Writes one element into a list of a CTEffectContainerImpl through the BiConsumer interface.
 * accept takes an Integer index and a value, and the mode fixed at construction picks which of
 * three private helpers runs. Each helper casts both arguments before calling the target's setter,
 * so a value of the wrong type fails with ClassCastException before the target is touched.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaReplaceEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTInnerShadowEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTReflectionEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Sets an element of a {@code CT_EffectContainer} list by index; {@code mode} selects the list.
 *
 */
public final class EffectContainerSetter implements BiConsumer {
    public final int mode;
    public final CTEffectContainerImpl target;

    public EffectContainerSetter(final CTEffectContainerImpl target,
                                 final int mode) {
        this.mode = mode;
        this.target = target;
    }

    private final void setAlphaRepl(final Object index, final Object value) {
        target.setAlphaReplArray((Integer) index, (CTAlphaReplaceEffect) value);
    }

    private final void setInnerShadow(final Object index, final Object value) {
        target.setInnerShdwArray((Integer) index, (CTInnerShadowEffect) value);
    }

    private final void setReflection(final Object index, final Object value) {
        target.setReflectionArray((Integer) index, (CTReflectionEffect) value);
    }

    /**
     * Mode 0 writes the alpha-replace list and mode 1 the inner-shadow list; any other value, such
     * as 2 or -1, falls to the reflection list.
     */
    @Override
    public final void accept(final Object index, final Object value) {
        switch (mode) {
            case 0: setAlphaRepl(index, value); break;
            case 1: setInnerShadow(index, value); break;
            default: setReflection(index, value); break;
        }
    }
}
