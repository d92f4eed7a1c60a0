package app.vml.bridge;

import com.microsoft.schemas.vml.CTShadow;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.word.CTAnchorLock;

/**
 * Indexed element setters for `CTOvalImpl`; any selector but the shadow one sets an anchorlock.
 */
public final class OvalArraySetter implements BiConsumer<Object, Object> {
    static final int PUT_SHADOW = 0;

    /**
     * Only 0 sets a shadow; every other value sets an anchorlock, so value must then be an
     * CTAnchorLock.
     */
    public final int selector;
    public final CTOvalImpl target;

    public OvalArraySetter(CTOvalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void accept(Object key, Object value) {
        // A null key throws NullPointerException here; a value of the wrong type throws
        // ClassCastException before the setter is called.
        final var index = (Integer) key;
        switch (selector) {
            case PUT_SHADOW -> this.target.setShadowArray(index, (CTShadow) value);
            default -> this.target.setAnchorlockArray(index, (CTAnchorLock) value);
        }
    }
}
