/*
 * Removes one element, chosen by an Integer index, from a VML shape's bottom-border array when
 * selector is 0, or from its left-border array for any other selector, as a Consumer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class BorderRemover implements Consumer {
    public final CTShapeImpl target;
    public final int selector;

    public BorderRemover(CTShapeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                target.removeBorderbottom(((Integer)value));
                return;
            default:
                target.removeBorderleft(((Integer)value));
                return;
        }
    }
}
