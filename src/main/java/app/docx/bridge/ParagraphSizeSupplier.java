package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

/**
 * specialized supplier primitive.
 */
public final class ParagraphSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTPImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public ParagraphSizeSupplier(final CTPImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts CustomXmlMoveToRangeEnd elements, 1 counts PermStart elements, and any
        // other value counts CustomXml elements. The count is returned as a boxed Integer, for
        // example Integer 2 for two elements.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfCustomXmlMoveToRangeEndArray();
                break;
            case 1:
                result = target.sizeOfPermStartArray();
                break;
            default:
                result = target.sizeOfCustomXmlArray();
                break;
        }
        return result;
    }
}
