/*
 * Lets a CTBdoContentRunImpl be read as a raw Supplier. Each get call returns the current size of
 * one element array, and the selector fixed at construction picks which array.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunSizeSupplier implements Supplier {
    public final int selector;
    public final CTBdoContentRunImpl target;

    public BdoContentRunSizeSupplier(CTBdoContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Only selector 0 counts ins; every other value, such as 1 or -1, counts commentRangeEnd.
        switch (this.selector) {
            case 0:
                return this.target.sizeOfInsArray();
            default:
                return this.target.sizeOfCommentRangeEndArray();
        }
    }
}
