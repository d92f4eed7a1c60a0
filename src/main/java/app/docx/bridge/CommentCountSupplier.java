/*
 * Presents one element-array count of a CTCommentImpl as a raw Supplier. The selector is fixed at
 * construction, and get calls the size method anew on every call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

public final class CommentCountSupplier implements Supplier {
    public final int selector;
    public final CTCommentImpl target;

    public CommentCountSupplier(CTCommentImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts customXmlMoveToRangeEnd; all other values count moveToRangeStart.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfCustomXmlMoveToRangeEndArray();
            default:
                return this.target.sizeOfMoveToRangeStartArray();
        }
    }
}
