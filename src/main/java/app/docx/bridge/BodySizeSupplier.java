/*
 * Turns a CTBodyImpl into a raw Supplier of one array size. The selector chosen at construction
 * fixes which of three arrays each get call counts.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodySizeSupplier implements Supplier {
    public final int selector;
    public final CTBodyImpl target;

    public BodySizeSupplier(CTBodyImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Selectors 0 and 1 pick their own arrays; any other selector, for example 2 or 7, counts
        // moveToRangeStart.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfCustomXmlMoveFromRangeEndArray();
            case 1:
                return this.target.sizeOfProofErrArray();
            default:
                return this.target.sizeOfMoveToRangeStartArray();
        }
    }
}
