/*
 * Counts one child list of a CTSdtContentCellImpl on demand: opIndex 0 counts proofErr entries,
 * and any other value counts commentRangeStart entries. get returns the count boxed as an Integer.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellSizeSupplier implements Supplier {
    public final int opIndex;
    public final CTSdtContentCellImpl impl;

    public SdtContentCellSizeSupplier(CTSdtContentCellImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTSdtContentCellImpl instance = this.impl;
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfProofErrArray();
                break;
            default:
                result = instance.sizeOfCommentRangeStartArray();
        }
        return Integer.valueOf(result);
    }
}
