/*
 * Replaces the element at an Integer index in a VML rounded rectangle's textbox array (selector 0)
 * or top-border array (any other selector), acting as a BiConsumer of index and new element.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTTextbox;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

public final class TextboxBordertopSetter implements BiConsumer {
    public final CTRoundRectImpl target;
    public final int selector;

    public TextboxBordertopSetter(CTRoundRectImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Used only by the default branch; the CTBorder cast runs first, so a wrong value type throws
     * ClassCastException before the rectangle is changed.
     */
    private final void setBordertop(Object index, Object value) {
        final CTBorder value2 = ((CTBorder)value);
        target.setBordertopArray(((Integer)index),value2);
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                final CTTextbox value2 = ((CTTextbox)value);
                target.setTextboxArray(((Integer)index),value2);
                return;
            default:
                setBordertop(index, value);
                return;
        }
    }
}
