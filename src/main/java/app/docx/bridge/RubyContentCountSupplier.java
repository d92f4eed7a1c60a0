/*
 * Wraps ruby content as an untyped Supplier returning a boxed element count. It counts proof
 * errors for code 0 and permission ends for every other code.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class RubyContentCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl target;

    public RubyContentCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl ruby, int operation) {
        this.operation = operation;
        target = ruby;
    }

    @Override
    public Object get() {

        // Each call recounts, so the result tracks later inserts and removals.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfProofErrArray());
            default:
                return Integer.valueOf(target.sizeOfPermEndArray());
        }
    }
}
