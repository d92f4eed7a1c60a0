/*
 * Adapts index-based removal on a CTRImpl to Consumer. The selector fixed at construction picks
 * between two element kinds.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RRemoveConsumer implements Consumer {

    public final CTRImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RRemoveConsumer(CTRImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Only selector 0 removes FldChar, and every other value removes Ruby. A non-Integer
        // argument fails the cast.
        switch(selector) {
            case 0: impl.removeFldChar((Integer)arg); break;
            default: impl.removeRuby((Integer)arg);
        }
    }
}
