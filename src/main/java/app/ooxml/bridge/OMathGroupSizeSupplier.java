/*
 * Returns, boxed through the raw Supplier interface, how many children a math element has in the
 * list picked by opIndex.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathGroupSizeSupplier implements Supplier {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathGroupSizeSupplier(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        // Codes follow OMathGroupRemover. Valid indices for that list run from 0 to the size minus
        // one, and a size of 0 leaves none.
        switch (opIndex) {
            case 0:
                return target.sizeOfBorderBoxArray();
            case 1:
                return target.sizeOfFuncArray();
            case 2:
                return target.sizeOfDArray();
            default:
                return target.sizeOfSmartTagArray();
        }
    }
}
