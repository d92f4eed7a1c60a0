/*
 * Wraps a CTCommentImpl as a Consumer that removes the child at a boxed index from the list
 * selected by opIndex.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentRemover implements Consumer {
    public final int opIndex;
    public final CTCommentImpl impl;

    public CommentRemover(CTCommentImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index) {
        int opIndex = this.opIndex;
        CTCommentImpl instance = this.impl;
        // 0 selects del and 1 moveFrom; any other value, such as -1 or 5, removes from ins.
        switch (opIndex) {
            case 0:
                instance.removeDel(((Integer)index).intValue());
                break;
            case 1:
                instance.removeMoveFrom(((Integer)index).intValue());
                break;
            default:
                instance.removeIns(((Integer)index).intValue());
        }
    }
}
