package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/**
 * specialized function primitive.
 */
public final class TxbxContentFunction implements Function {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTxbxContentImpl target;

    /**
     * prepares instance for apply.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TxbxContentFunction(final CTTxbxContentImpl tgt, final int m) {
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
        // Modes 0 and 2 insert a new element at index t and return it, while mode 1 and the
        // default read at t. Any mode above 2, or a negative one, reads the
        // CustomXmlMoveFromRangeEnd array.
        switch (mode) {
            case 0:
                return target.insertNewBookmarkEnd(
                    (Integer) t
                );
            case 1:
                return target.getCustomXmlMoveToRangeStartArray(
                    (Integer) t
                );
            case 2:
                return target.insertNewMoveFromRangeStart(
                    (Integer) t
                );
            default:
                return target.getCustomXmlMoveFromRangeEndArray(
                    (Integer) t
                );
        }
    }
}
