/*
 * Adapts index-based removal on a CTRPrOriginalImpl to Consumer. The selector, fixed at
 * construction, decides which child list loses an entry on every accept call.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalRemoveConsumer implements Consumer {

    public final CTRPrOriginalImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RPrOriginalRemoveConsumer(CTRPrOriginalImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selectors other than 0 and 1, such as 2 or -3, all reach removeDstrike.
        switch(selector) {
            case 0: impl.removeFitText((Integer)arg); break;
            case 1: impl.removeHighlight((Integer)arg); break;
            default: impl.removeDstrike((Integer)arg);
        }
    }
}
