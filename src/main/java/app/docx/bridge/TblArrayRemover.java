/*
 * Removes the child at a given index from a CTTblImpl table: commentRangeStart for kind 0,
 * moveToRangeStart for any other kind. Later children in that list move down one position, and a
 * null index fails on unboxing.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblArrayRemover implements Consumer {
    public final int kind;
    public final CTTblImpl target;

    public TblArrayRemover(final CTTblImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index) {
        switch (kind) {
            case 0: {
                target.removeCommentRangeStart((Integer) index);
                break;
            }
            default: {
                target.removeMoveToRangeStart((Integer) index);
            }
        }
    }
}
