package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * specialized supplier primitive.
 */
public final class TblSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTTblImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public TblSizeSupplier(final CTTblImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts ProofErr elements, and any other value counts Tr elements. The int is
        // boxed, so four Tr elements return Integer 4 for mode 1.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfProofErrArray();
                break;
            default:
                result = target.sizeOfTrArray();
                break;
        }
        return result;
    }
}
