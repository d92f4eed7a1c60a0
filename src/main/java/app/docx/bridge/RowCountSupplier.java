/*
 * Wraps a table row as an untyped Supplier that returns a boxed count of one child array. It
 * counts comment range starts for code 0 and permission starts for any other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class RowCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl target;

    public RowCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl tr, int operation) {
        this.operation = operation;
        target = tr;
    }

    @Override
    public Object get() {

        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfCommentRangeStartArray());
            default:
                return Integer.valueOf(target.sizeOfPermStartArray());
        }
    }
}
