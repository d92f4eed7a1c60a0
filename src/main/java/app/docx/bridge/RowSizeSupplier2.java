/*
 * Adapts count queries on a CTRowImpl to Supplier. Each get reads the bean's current count for the
 * selected child list.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowSizeSupplier2 implements Supplier {

    public final CTRowImpl impl;
    // picks which element array is sized
    public final int selector;

    public RowSizeSupplier2(CTRowImpl impl, int selector) {
        this.selector = selector;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        // Only selector 0 counts MoveToRangeStart, and any other value counts
        // CustomXmlMoveToRangeStart.
        switch(selector) {
            case 0: return impl.sizeOfMoveToRangeStartArray();
            default: return impl.sizeOfCustomXmlMoveToRangeStartArray();
        }
    }
}
