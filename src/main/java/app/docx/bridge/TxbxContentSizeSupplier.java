package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

/**
 * specialized supplier primitive.
 */
public final class TxbxContentSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTxbxContentImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TxbxContentSizeSupplier(final CTTxbxContentImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts AltChunk elements, 1 counts PermEnd elements, and any other value counts
        // CustomXmlDelRangeEnd elements. Each count is boxed on return, for example Integer 0 when
        // none exist.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfAltChunkArray();
                break;
            case 1:
                result = target.sizeOfPermEndArray();
                break;
            default:
                result = target.sizeOfCustomXmlDelRangeEndArray();
                break;
        }
        return result;
    }
}
