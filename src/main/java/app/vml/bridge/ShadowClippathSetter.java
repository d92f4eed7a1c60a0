package app.vml.bridge;

import com.microsoft.schemas.office.office.CTClipPath;
import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

/**
 * An implementation of the BiConsumer interface for setting the elements of an XMLBeans array.
 * The selector chooses which of the target's arrays is set.
 */
public final class ShadowClippathSetter implements BiConsumer {
    public final CTGroupImpl target;
    public final int selector;

    public ShadowClippathSetter(CTGroupImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Used for every selector other than 0. Index must be a non-null Integer and value a
     * CTClipPath, or the unboxing or cast throws.
     */
    private final void setClippath(Object index, Object value) {
        final CTClipPath clipPath = ((CTClipPath)value);
        target.setClippathArray(((Integer)index),clipPath);
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selector 0 replaces a shadow element. Any other value, negative included, replaces a
        // clip path element.
        switch (selector) {
            case 0:
                final CTShadow shadow = ((CTShadow)value);
                target.setShadowArray(((Integer)index),shadow);
                return;
            default:
                setClippath(index, value);
                return;
        }
    }
}
