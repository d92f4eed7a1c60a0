/*
 * Replaces the element at an Integer index in a VML oval's extrusion array (selector 0) or handles
 * array (any other selector), as a BiConsumer taking the index and the new element.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTExtrusion;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

public final class ExtrusionHandlesSetter implements BiConsumer {
    public final CTOvalImpl target;
    public final int selector;

    public ExtrusionHandlesSetter(CTOvalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * The cast runs before the call, so a value that is not a CTExtrusion throws
     * ClassCastException here and the oval is left unchanged.
     */
    private final void setExtrusion(Object index, Object value) {
        final CTExtrusion value2 = ((CTExtrusion)value);
        target.setExtrusionArray(((Integer)index),value2);
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (selector) {
            case 0:
                setExtrusion(index, value);
                return;
            default:
                final CTHandles value2 = ((CTHandles)value);
                target.setHandlesArray(((Integer)index),value2);
                return;
        }
    }
}
