/*
 * Wraps a simple field as an untyped Supplier returning a boxed count. It counts move-from
 * elements for code 0, nested simple fields for code 1 and permission ends for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class SimpleFieldMoveCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl target;

    public SimpleFieldMoveCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl fldSimple, int operation) {
        this.operation = operation;
        target = fldSimple;
    }

    @Override
    public Object get() {

        // A negative code such as -1 also counts permission ends.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfMoveFromArray());
            case 1:
                return Integer.valueOf(target.sizeOfFldSimpleArray());
            default:
                return Integer.valueOf(target.sizeOfPermEndArray());
        }
    }
}
