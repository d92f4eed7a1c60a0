/*
 * Exposes a CTSimpleFieldImpl as a two-argument consumer that replaces the child at an index in
 * one of three range-marker lists, picked by the constructor's selector.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldRangeSetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTSimpleFieldImpl target;

    public SimpleFieldRangeSetter(CTSimpleFieldImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // Selector 0 casts to CTTrackChange, 1 to CTMarkupRange and any other value to CTMarkup;
        // an object of another type throws ClassCastException, and a null index throws
        // NullPointerException on unboxing.
        switch (selector) {
            case 0:
                target.setCustomXmlInsRangeStartArray(index, (CTTrackChange) value);
                return;
            case 1:
                target.setMoveToRangeEndArray(index, (CTMarkupRange) value);
                return;
            default:
                target.setCustomXmlMoveToRangeEndArray(index, (CTMarkup) value);
        }
    }
}
