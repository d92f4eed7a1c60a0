/*
 * Replaces the element at an index in one of two child lists of a fixed CTRectImpl: shadow for
 * selector 0, client data for any other value.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.excel.CTClientData;

/**
 * Indexed element setters for `CTRectImpl`; any selector but the shadow one sets client data.
 */
public final class RectArraySetter implements BiConsumer<Object, Object> {
    static final int PUT_SHADOW = 0;

    public final int selector;
    public final CTRectImpl target;

    public RectArraySetter(CTRectImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void accept(Object key, Object value) {
        // The key is cast to Integer before the switch, so a non-Integer key fails in both
        // branches, and null fails when unboxed as the int index. The value's cast depends on the
        // selector.
        final var index = (Integer) key;
        switch (selector) {
            case PUT_SHADOW -> this.target.setShadowArray(index, (CTShadow) value);
            default -> this.target.setClientDataArray(index, (CTClientData) value);
        }
    }
}
