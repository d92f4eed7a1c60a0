/*
 * Removes one child element, by position, from a VML group through the Consumer interface:
 * selector 0 removes a bottom border and any other value removes an anchor lock.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupRemover3 implements Consumer {
    public final CTGroupImpl group;
    public final int selector;

    public GroupRemover3(final CTGroupImpl group, final int selector) {
        this.selector = selector;
        this.group = group;
    }

    @Override
    public final void accept(final Object o) {
        final int selector = this.selector;
        final CTGroupImpl group = this.group;
        switch (selector) {
            case 0: {
                // The argument is unboxed from an Integer, so null throws NullPointerException and
                // a Long throws ClassCastException.
                group.removeBorderbottom((int)o);
                return;
            }
            default: {
                group.removeAnchorlock((int)o);
                return;
            }
        }
    }
}
