/*
 * Adapts index-based removal on a CTRowImpl to Consumer. The selector fixed at construction picks
 * one of two element kinds.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowRemoveConsumer2 implements Consumer {

    public final CTRowImpl impl;
    // picks which element kind is removed
    public final int selector;

    public RowRemoveConsumer2(CTRowImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final void accept(Object arg) {
        // Selector 0 removes CommentRangeEnd, and every other value, including 1 and -1, removes
        // BookmarkStart.
        switch(selector) {
            case 0: impl.removeCommentRangeEnd((Integer)arg); break;
            default: impl.removeBookmarkStart((Integer)arg);
        }
    }
}
