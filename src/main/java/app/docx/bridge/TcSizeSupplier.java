package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * specialized supplier primitive.
 */
public final class TcSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTcImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TcSizeSupplier(final CTTcImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts CustomXmlMoveFromRangeStart elements, and any other mode counts
        // MoveFromRangeEnd elements. Callers receive the count boxed as an Integer behind the raw
        // Object type.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfCustomXmlMoveFromRangeStartArray();
                break;
            default:
                result = target.sizeOfMoveFromRangeEndArray();
                break;
        }
        return result;
    }
}
