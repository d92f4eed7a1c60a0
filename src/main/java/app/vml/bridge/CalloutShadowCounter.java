/*
 * Reports how many callout elements (selector 0) or shadow elements (any other selector) a VML
 * rounded rectangle holds, as a Supplier; the int count is boxed to Integer on return.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class CalloutShadowCounter implements Supplier {
    public final CTRoundRectImpl target;
    public final int selector;

    public CalloutShadowCounter(CTRoundRectImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return target.sizeOfCalloutArray();
            default:
                return target.sizeOfShadowArray();
        }
    }
}
