package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * specialized supplier primitive.
 */
public final class FtnEdnSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTFtnEdnImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public FtnEdnSizeSupplier(final CTFtnEdnImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts CustomXmlDelRangeEnd elements, and any other value counts
        // CustomXmlMoveToRangeStart elements. The result is the boxed int, for example Integer 0
        // when none exist.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfCustomXmlDelRangeEndArray();
                break;
            default:
                result = target.sizeOfCustomXmlMoveToRangeStartArray();
                break;
        }
        return result;
    }
}
