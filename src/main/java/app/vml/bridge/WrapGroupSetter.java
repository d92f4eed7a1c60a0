package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.CTGroup;
import com.microsoft.schemas.vml.impl.CTGroupImpl;
import com.microsoft.schemas.office.word.CTWrap;

import java.util.function.BiConsumer;

public final class WrapGroupSetter implements BiConsumer {
    public final CTGroupImpl target;
    public final int selector;

    public WrapGroupSetter(CTGroupImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    private final void setBordertop(Object index, Object value) {
        final CTBorder value2 = ((CTBorder)value);
        target.setBordertopArray(((Integer)index),value2);
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selector 0 sets wrap, 1 sets the top border, and every other value sets a group element.
        // Value must be a CTWrap, CTBorder or CTGroup respectively.
        switch (selector) {
            case 0:
                target.setWrapArray(((Integer)index),((CTWrap)value));
                return;
            case 1:
                setBordertop(index, value);
                return;
            default:
                target.setGroupArray(((Integer)index),((CTGroup)value));
                return;
        }
    }
}
