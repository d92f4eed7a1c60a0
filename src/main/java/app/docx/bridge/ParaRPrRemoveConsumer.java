/*
 * Adapts index-based removal on a CTParaRPrOriginalImpl to Consumer, and the selector fixed at
 * construction chooses the element kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrRemoveConsumer implements Consumer {

    public final CTParaRPrOriginalImpl impl;
    // picks which element kind is removed
    public final int selector;

    public ParaRPrRemoveConsumer(CTParaRPrOriginalImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Any selector besides 0 and 1, such as 5 or -1, reaches removeSzCs. A non-Integer
        // argument throws ClassCastException at the cast.
        switch(selector) {
            case 0: impl.removeEm((Integer)arg); break;
            case 1: impl.removeU((Integer)arg); break;
            default: impl.removeSzCs((Integer)arg);
        }
    }
}
