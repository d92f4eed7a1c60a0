/*
 * Wraps a tracked run change as an untyped Supplier returning a boxed child count. The code set at
 * construction chooses among proof errors, SPre elements and move-from range starts.
 */
package app.docx.bridge;

import java.util.function.Supplier;

public final class RunTrackChangeCountSupplier implements Supplier {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl target;

    public RunTrackChangeCountSupplier(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl content, int operation) {
        this.operation = operation;
        target = content;
    }

    @Override
    public Object get() {

        // Codes other than 0 and 1 all count move-from range starts.
        switch (operation) {
            case 0:
                return Integer.valueOf(target.sizeOfProofErrArray());
            case 1:
                return Integer.valueOf(target.sizeOfSPreArray());
            default:
                return Integer.valueOf(target.sizeOfMoveFromRangeStartArray());
        }
    }
}
