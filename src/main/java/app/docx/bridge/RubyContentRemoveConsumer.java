/*
 * Adapts index-based removal on a CTRubyContentImpl to Consumer. The selector fixed at
 * construction picks one of two element kinds for every accept call.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentRemoveConsumer implements Consumer {

    public final CTRubyContentImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RubyContentRemoveConsumer(CTRubyContentImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selector 0 removes MoveFromRangeEnd, and every other value removes Del.
        switch(selector) {
            case 0: impl.removeMoveFromRangeEnd((Integer)arg); break;
            default: impl.removeDel((Integer)arg);
        }
    }
}
