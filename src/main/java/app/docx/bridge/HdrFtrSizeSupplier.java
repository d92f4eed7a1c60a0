package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/**
 * specialized supplier primitive.
 */
public final class HdrFtrSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTHdrFtrImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public HdrFtrSizeSupplier(final CTHdrFtrImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts CustomXmlMoveFromRangeStart elements, and every other value counts
        // CustomXmlInsRangeStart elements. The int is boxed on return, so two elements yield
        // Integer 2.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfCustomXmlMoveFromRangeStartArray();
                break;
            default:
                result = target.sizeOfCustomXmlInsRangeStartArray();
                break;
        }
        return result;
    }
}
