/*
 * Wraps a smart tag run as an untyped Supplier returning a boxed count of one child array, chosen
 * by the code set at construction. It counts SubDoc for 0, move-from range ends for 1 and
 * OMathPara for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class SmartTagRunCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl target;

    public SmartTagRunCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl smart, int operation) {
        this.operation = operation;
        target = smart;
    }

    @Override
    public Object get() {

        // The count is boxed because the raw Supplier must return an Object.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfSubDocArray());
            case 1:
                return Integer.valueOf(target.sizeOfMoveFromRangeEndArray());
            default:
                return Integer.valueOf(target.sizeOfOMathParaArray());
        }
    }
}
