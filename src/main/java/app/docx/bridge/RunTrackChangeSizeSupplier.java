/*
 * Presents one of four CTRunTrackChangeImpl array sizes as a raw Supplier. The selector fixed at
 * construction decides which size method each get call uses, and the int result is boxed.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeSizeSupplier implements Supplier {
    public final int selector;
    public final CTRunTrackChangeImpl target;

    public RunTrackChangeSizeSupplier(CTRunTrackChangeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts moveFrom, 1 counts oMath and 2 counts moveToRangeStart; any other
        // value, such as 3 or -1, counts customXmlInsRangeEnd.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfMoveFromArray();
            case 1:
                return this.target.sizeOfOMathArray();
            case 2:
                return this.target.sizeOfMoveToRangeStartArray();
            default:
                return this.target.sizeOfCustomXmlInsRangeEndArray();
        }
    }
}
