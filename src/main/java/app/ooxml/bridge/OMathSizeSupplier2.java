/*
 * Counts the children of a math element in the Sdt, Del, CustomXmlMoveToRangeEnd or FldSimple
 * list, chosen by opIndex 0, 1, 2 or any other value. The count is returned boxed as an Integer.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathSizeSupplier2 implements Supplier {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathSizeSupplier2(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        // opIndex is final, so counting another list needs another instance.
        switch (opIndex) {
            case 0:
                return target.sizeOfSdtArray();
            case 1:
                return target.sizeOfDelArray();
            case 2:
                return target.sizeOfCustomXmlMoveToRangeEndArray();
            default:
                return target.sizeOfFldSimpleArray();
        }
    }
}
