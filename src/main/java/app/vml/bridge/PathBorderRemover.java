/*
 * Removes one element, chosen by an Integer index, from a VML shape type's path array (selector 0)
 * or bottom-border array (any other selector); a null index fails with NullPointerException on
 * unboxing.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class PathBorderRemover implements Consumer {
    public final CTShapetypeImpl target;
    public final int selector;

    public PathBorderRemover(CTShapetypeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                target.removePath(((Integer)value));
                return;
            default:
                target.removeBorderbottom(((Integer)value));
                return;
        }
    }
}
