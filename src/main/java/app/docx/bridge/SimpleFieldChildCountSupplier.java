/*
 * Wraps a simple field as an untyped Supplier that returns a boxed count of one child array. It
 * counts hyperlinks for code 0, Bdo elements for code 1 and Dir elements for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class SimpleFieldChildCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl target;

    public SimpleFieldChildCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSimpleFieldImpl fld, int operation) {
        this.operation = operation;
        target = fld;
    }

    @Override
    public Object get() {

        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfHyperlinkArray());
            case 1:
                return Integer.valueOf(target.sizeOfBdoArray());
            default:
                return Integer.valueOf(target.sizeOfDirArray());
        }
    }
}
