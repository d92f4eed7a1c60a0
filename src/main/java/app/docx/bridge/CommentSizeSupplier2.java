/*
 * Reports, through Supplier, the length of one repeated child list of a CTCommentImpl. The
 * constructor index picks the list, and each get call asks the element afresh.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * Bridge class: size getters for CommentSizeSupplier2 group.
 * Index 0: sizeOfPermEndArray, 1: sizeOfTblArray, 2: sizeOfMoveToRangeEndArray
 */
public final class CommentSizeSupplier2 implements Supplier<Object> {

    public final CTCommentImpl target;
    public final int index;

    public CommentSizeSupplier2(CTCommentImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object get() {
        // Indexes above 1 or below 0 fall through to the move-to range end count.
        switch (index) {
            case 0: return target.sizeOfPermEndArray();
            case 1: return target.sizeOfTblArray();
            default: return target.sizeOfMoveToRangeEndArray();
        }
    }
}
