package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl;

/**
 * specialized function primitive.
 */
public final class CommentMoveInsertFunction implements Function {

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
    public CommentMoveInsertFunction(final CTCommentImpl tgt, final int m) {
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
        // Modes 0 and 2 insert at index t and return the new element, while 1 and the default read
        // at t. Any mode above 2, or a negative one such as -9, reaches getPermStartArray. t must
        // be a non-null Integer.
        switch (mode) {
            case 0:
                return target.insertNewCustomXmlMoveToRangeEnd(
                    (Integer) t
                );
            case 1:
                return target.getPArray(
                    (Integer) t
                );
            case 2:
                return target.insertNewMoveToRangeStart(
                    (Integer) t
                );
            default:
                return target.getPermStartArray(
                    (Integer) t
                );
        }
    }
}
