/*
 * Exposes an array count of a CTBodyImpl as a raw Supplier. The selector fixed at construction
 * decides which array each get call measures.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyCountSupplier implements Supplier {
    public final int selector;
    public final CTBodyImpl target;

    public BodyCountSupplier(CTBodyImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selector 0 counts customXmlDelRangeStart; any other value counts
        // customXmlMoveFromRangeStart.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfCustomXmlDelRangeStartArray();
            default:
                return this.target.sizeOfCustomXmlMoveFromRangeStartArray();
        }
    }
}
