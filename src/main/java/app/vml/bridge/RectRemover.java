/*
 * Deletes the element at a given position from a VML rectangle's handles list when selector is 0,
 * or from its signature line list for any other selector, through Consumer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Consumer;

public final class RectRemover implements Consumer {
    public final CTRectImpl rect;
    public final int selector;

    public RectRemover(final CTRectImpl rect, final int selector) {
        this.selector = selector;
        this.rect = rect;
    }

    @Override
    public final void accept(final Object o) {
        final int selector = this.selector;
        final CTRectImpl rect = this.rect;
        switch (selector) {
            case 0: {
                // The Object argument is unboxed to int, so it must be an Integer or the cast
                // throws.
                rect.removeHandles((int)o);
                return;
            }
            default: {
                rect.removeSignatureline((int)o);
                return;
            }
        }
    }
}
