/*
 * Adapts index-based removal on a CTSdtContentBlockImpl to Consumer, covering three element kinds
 * chosen by the selector fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockMultiRemoveConsumer implements Consumer {

    public final CTSdtContentBlockImpl impl;
    // picks which element kind is removed
    public final int selector;

    public SdtContentBlockMultiRemoveConsumer(CTSdtContentBlockImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selectors other than 0 and 1 reach removeCommentRangeEnd. A non-Integer argument throws
        // ClassCastException before anything is removed.
        switch(selector) {
            case 0: impl.removeCustomXmlMoveFromRangeStart((Integer)arg); break;
            case 1: impl.removeCommentRangeStart((Integer)arg); break;
            default: impl.removeCommentRangeEnd((Integer)arg);
        }
    }
}
