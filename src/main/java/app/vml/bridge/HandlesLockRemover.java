/*
 * Removes the element at an Integer index from a VML line's handles array when selector is 0, or
 * from its lock array for any other selector, so callers can pass the removal around as a
 * Consumer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class HandlesLockRemover implements Consumer {
    public final CTLineImpl target;
    public final int selector;

    public HandlesLockRemover(CTLineImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (selector) {
            case 0:
                target.removeHandles(((Integer)value));
                return;
            default:
                target.removeLock(((Integer)value));
                return;
        }
    }
}
