/*
 * Adapts index-based removal on a CTRPrImpl to Consumer, with a selector fixed at construction
 * naming the element kind removed.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrRemoveConsumer implements Consumer {

    public final CTRPrImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RPrRemoveConsumer(CTRPrImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selector 0 or 1 reaches the first two removals, and any other value, such as 9, removes
        // a Sz element.
        switch(selector) {
            case 0: impl.removeICs((Integer)arg); break;
            case 1: impl.removePosition((Integer)arg); break;
            default: impl.removeSz((Integer)arg);
        }
    }
}
