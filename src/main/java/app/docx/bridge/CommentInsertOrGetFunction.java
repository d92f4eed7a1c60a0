package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * specialized function primitive.
 */
public final class CommentInsertOrGetFunction implements Function {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTCommentImpl target;

    /**
     * prepares instance for apply.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public CommentInsertOrGetFunction(final CTCommentImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * runs the call selected by mode.
     *
     * @param t first argument.
     * @return result of the execution.
     */
    @Override
    public Object apply(final Object t) {
        // Even modes 0 and 2 insert a new element at index t and return it, and odd modes 1 and 3
        // return the existing one there. Any other value, such as 4 or -1, falls to the default
        // insert. A null t fails on unboxing.
        switch (mode) {
            case 0:
                return target.insertNewCustomXmlDelRangeStart(
                    (Integer) t
                );
            case 1:
                return target.getCommentRangeEndArray(
                    (Integer) t
                );
            case 2:
                return target.insertNewBookmarkStart(
                    (Integer) t
                );
            case 3:
                return target.getBookmarkEndArray(
                    (Integer) t
                );
            default:
                return target.insertNewMoveFromRangeStart(
                    (Integer) t
                );
        }
    }
}
