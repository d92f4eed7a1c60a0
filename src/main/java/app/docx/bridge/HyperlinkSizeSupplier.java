package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

/**
 * specialized supplier primitive.
 */
public final class HyperlinkSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTHyperlinkImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public HyperlinkSizeSupplier(final CTHyperlinkImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts PermStart elements, 1 counts MoveFromRangeStart elements, and any other
        // value counts FldSimple elements. A new mode needs its own case before default, or it
        // falls to the FldSimple count.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfPermStartArray();
                break;
            case 1:
                result = target.sizeOfMoveFromRangeStartArray();
                break;
            default:
                result = target.sizeOfFldSimpleArray();
                break;
        }
        return result;
    }
}
