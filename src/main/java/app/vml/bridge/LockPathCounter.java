/*
 * Supplies the number of lock elements (selector 0) or path elements (any other selector)
 * currently in a VML oval, boxed as an Integer each time get is called.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class LockPathCounter implements Supplier {
    public final CTOvalImpl target;
    public final int selector;

    public LockPathCounter(CTOvalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return target.sizeOfLockArray();
            default:
                return target.sizeOfPathArray();
        }
    }
}
