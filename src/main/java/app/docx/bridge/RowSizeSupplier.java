/*
 * Reports the length of one repeated child list of the wrapped CTRowImpl, boxed as an Integer so
 * the count can be read through a Supplier.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowSizeSupplier implements Supplier {

    public final int kind;
    public final CTRowImpl target;

    public RowSizeSupplier(CTRowImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 counts customXml, kind 1 moveFromRangeEnd, and any other kind sdt; the count is
     * computed on each call, so it reflects removals or inserts made in between.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.target.sizeOfCustomXmlArray();
            case 1:
                return this.target.sizeOfMoveFromRangeEndArray();
            default:
                return this.target.sizeOfSdtArray();
        }
    }
}
