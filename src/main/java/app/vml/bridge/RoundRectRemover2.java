/*
 * Removes an element by position from a VML round rectangle through Consumer, using the textbox
 * list when selector is 0 and the top border list otherwise.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

public final class RoundRectRemover2 implements Consumer {
    public final CTRoundRectImpl rect;
    public final int selector;

    public RoundRectRemover2(final CTRoundRectImpl rect, final int selector) {
        this.selector = selector;
        this.rect = rect;
    }

    @Override
    public final void accept(final Object o) {
        final int selector = this.selector;
        final CTRoundRectImpl rect = this.rect;
        switch (selector) {
            case 0: {
                rect.removeTextbox((int)o);
                return;
            }
            default: {
                // Selector values 1, -1 and 9 all end here.
                rect.removeBordertop((int)o);
                return;
            }
        }
    }
}
