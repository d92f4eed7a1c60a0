/*
 * Deletes one indexed child from a chosen list of the wrapped CTPImpl, packaged as a Consumer that
 * receives the position as an Integer.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphConsumer implements Consumer {

    public final int kind;
    public final CTPImpl target;

    public ParagraphConsumer(CTPImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes moveFrom, kind 1 bookmarkStart, and any other value commentRangeStart; the
     * cast throws ClassCastException for an argument that is not an Integer.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeMoveFrom((Integer) index);
                return;
            case 1:
                this.target.removeBookmarkStart((Integer) index);
                return;
            default:
                this.target.removeCommentRangeStart((Integer) index);
                return;
        }
    }
}
