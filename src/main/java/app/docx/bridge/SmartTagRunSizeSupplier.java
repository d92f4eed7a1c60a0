package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

/**
 * specialized supplier primitive.
 */
public final class SmartTagRunSizeSupplier implements Supplier {

    /**
     * descriptor discriminator.
     */
    public final int mode;

    /**
     * instance the calls go to.
     */
    public final CTSmartTagRunImpl target;

    /**
     * prepares instance for get.
     *
     * @param tgt instance to work on.
     * @param m   descriptor discriminator.
     */
    public SmartTagRunSizeSupplier(final CTSmartTagRunImpl tgt, final int m) {
        mode = m;
        target = tgt;
    }

    /**
     * @return the array size selected by mode.
     */
    @Override
    public Object get() {
        // Mode 0 counts MoveFromRangeStart elements, and every other value counts BookmarkStart
        // elements. The count comes back boxed behind the raw Object type, so callers must cast
        // it, for example Integer 0 when none exist.
        int result;
        switch (mode) {
            case 0:
                result = target.sizeOfMoveFromRangeStartArray();
                break;
            default:
                result = target.sizeOfBookmarkStartArray();
                break;
        }
        return result;
    }
}
