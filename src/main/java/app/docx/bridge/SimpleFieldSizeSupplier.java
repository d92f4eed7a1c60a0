package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl;

/**
 * specialized supplier primitive.
 */
public final class SimpleFieldSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTSimpleFieldImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public SimpleFieldSizeSupplier(final CTSimpleFieldImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Only mode 0 reads the MoveToRangeStart count, and every other value, including 1 or -3,
        // reads the MoveFromRangeStart count. The int is boxed on return, so three elements yield
        // Integer 3.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfMoveToRangeStartArray();
                break;
            default:
                result = target.sizeOfMoveFromRangeStartArray();
                break;
        }
        return result;
    }
}
