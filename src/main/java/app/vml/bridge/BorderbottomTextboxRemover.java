/*
 * Removes the element at an Integer index from a VML line's bottom-border array (selector 0) or
 * its textbox array (any other selector). A null argument fails when it is unboxed.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class BorderbottomTextboxRemover implements Consumer {
    public final CTLineImpl target;
    public final int selector;

    public BorderbottomTextboxRemover(CTLineImpl target, int selector) {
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
                target.removeTextbox(((Integer)value));
                return;
        }
    }
}
