/*
 * Gives a raw Supplier view of three CTCommentImpl array sizes. The selector set in the
 * constructor decides which size get returns, boxed from int to Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentSizeSupplier implements Supplier {
    public final int selector;
    public final CTCommentImpl target;

    public CommentSizeSupplier(CTCommentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selectors 0 and 1 are handled explicitly; anything else, including negative values,
        // falls through to moveFromRangeStart.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfCustomXmlDelRangeStartArray();
            case 1:
                return this.target.sizeOfBookmarkStartArray();
            default:
                return this.target.sizeOfMoveFromRangeStartArray();
        }
    }
}
