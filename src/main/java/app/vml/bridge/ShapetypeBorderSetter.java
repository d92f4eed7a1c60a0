/*
 * Writes a value at a given position in one of a VML shapetype's arrays through BiConsumer.
 * Selector 0 sets a top border entry through a private helper, and any other selector sets an
 * anchor lock entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import com.microsoft.schemas.office.word.CTAnchorLock;

import java.util.function.BiConsumer;

public final class ShapetypeBorderSetter implements BiConsumer {
    public final CTShapetypeImpl shapetype;
    public final int selector;

    public ShapetypeBorderSetter(final CTShapetypeImpl shapetype, final int selector) {
        this.selector = selector;
        this.shapetype = shapetype;
    }

    /**
     * Casts index to int and value to CTBorder; a mismatch throws ClassCastException before the
     * shapetype is touched.
     */
    private final void setBordertop(final Object index, final Object value) {
        this.shapetype.setBordertopArray((int)index, (CTBorder)value);
    }

    @Override
    public final void accept(final Object index, final Object value) {
        switch (this.selector) {
            case 0: {
                this.setBordertop(index, value);
                return;
            }
            default: {
                // value must be an CTAnchorLock and index an Integer. A mismatch throws before anything is
                // set.
                this.shapetype.setAnchorlockArray((int)index, (CTAnchorLock)value);
                return;
            }
        }
    }
}
