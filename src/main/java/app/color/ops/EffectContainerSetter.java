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

    private final void setAlphaRepl(final Object t0, final Object t1) {
        target.setAlphaReplArray((Integer) t0, (CTAlphaReplaceEffect) t1);
    }

    private final void setInnerShadow(final Object t0, final Object t1) {
        target.setInnerShdwArray((Integer) t0, (CTInnerShadowEffect) t1);
    }

    private final void setReflection(final Object t0, final Object t1) {
        target.setReflectionArray((Integer) t0, (CTReflectionEffect) t1);
    }

    @Override
    public final void accept(final Object t0, final Object t1) {
        // Mode 0 sets AlphaRepl, mode 1 sets InnerShdw, and any other value sets Reflection. Each
        // helper casts the value to its list's element type. The numbering differs from
        // EffectContainerElementFunction, where InnerShdw is mode 2.
        switch (mode) {
            case 0: setAlphaRepl(t0, t1); break;
            case 1: setInnerShadow(t0, t1); break;
            default: setReflection(t0, t1); break;
        }
    }
}
