/*
 * Removes the element at an Integer index from a VML group's shadow array when selector is 0, or
 * from its clip-path array for any other selector, presenting the removal as a Consumer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class ShadowClippathRemover implements Consumer {
    public final CTGroupImpl target;
    public final int selector;

    public ShadowClippathRemover(CTGroupImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                target.removeShadow(((Integer)value));
                return;
            default:
                target.removeClippath(((Integer)value));
                return;
        }
    }
}
