/*
 * Counts the children in one of four lists of a math element, with the list picked by opIndex. The
 * count is returned boxed through the raw Supplier interface.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathBarSizeSupplier implements Supplier {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathBarSizeSupplier(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        // Codes follow OMathChildRemover: 0 Bar, 1 MoveTo, 2 CustomXmlMoveFromRangeStart, and any
        // other value Ins.
        switch (opIndex) {
            case 0:
                return target.sizeOfBarArray();
            case 1:
                return target.sizeOfMoveToArray();
            case 2:
                return target.sizeOfCustomXmlMoveFromRangeStartArray();
            default:
                return target.sizeOfInsArray();
        }
    }
}
