/*
 * Adapts index-based removal on a CTSdtContentBlockImpl to Consumer. The selector fixed at
 * construction picks between two element kinds.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockRemoveConsumer2 implements Consumer {

    public final CTSdtContentBlockImpl impl;
    // picks which element kind is removed
    public final int selector;

    public SdtContentBlockRemoveConsumer2(CTSdtContentBlockImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Only selector 0 removes MoveToRangeEnd, and every other value removes Del.
        switch(selector) {
            case 0: impl.removeMoveToRangeEnd((Integer)arg); break;
            default: impl.removeDel((Integer)arg);
        }
    }
}
