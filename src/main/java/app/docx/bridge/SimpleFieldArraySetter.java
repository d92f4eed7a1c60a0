/*
 * Exposes a CTSimpleFieldImpl as a two-argument consumer that replaces the child at an index: in
 * the SmartTag list for selector 0, otherwise in the move-from-range-end list.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

public final class SimpleFieldArraySetter implements BiConsumer<Integer, Object> {
    public final int selector;
    public final CTSimpleFieldImpl target;

    public SimpleFieldArraySetter(CTSimpleFieldImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index, Object value) {
        // The value is cast to CTSmartTagRun or CTMarkupRange to match the list, so an object of
        // the other type throws ClassCastException.
        switch (selector) {
            case 0:
                target.setSmartTagArray(index, (CTSmartTagRun) value);
                return;
            default:
                target.setMoveFromRangeEndArray(index, (CTMarkupRange) value);
        }
    }
}
