package app.vml.bridge;

import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.impl.CTRectImpl;
import com.microsoft.schemas.office.office.CTSignatureLine;

import java.util.function.BiConsumer;

public final class HandlesSignaturelineSetter implements BiConsumer {
    public final CTRectImpl target;
    public final int selector;

    public HandlesSignaturelineSetter(CTRectImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selector 0 sets handles, and any other value sets a signature line element. That branch
        // expects a CTSignatureLine value, so any other type throws ClassCastException.
        switch (selector) {
            case 0:
                target.setHandlesArray(((Integer)index),((CTHandles)value));
                return;
            default:
                target.setSignaturelineArray(((Integer)index),((CTSignatureLine)value));
                return;
        }
    }
}
