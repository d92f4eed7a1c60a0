/*
 * Supplier yielding the boxed size of one CTSmartTagRunImpl child list: bookmarkEnd for opIndex 0,
 * proofErr for 1, and del for any other value.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunSizeSupplier2 implements Supplier {
    public final int opIndex;
    public final CTSmartTagRunImpl impl;

    public SmartTagRunSizeSupplier2(CTSmartTagRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTSmartTagRunImpl instance = this.impl;
        // Every branch assigns result, so the boxing at the end always sees a count from exactly
        // one list.
        int result;
        switch (opIndex) {
            case 0:
                result = instance.sizeOfBookmarkEndArray();
                break;
            case 1:
                result = instance.sizeOfProofErrArray();
                break;
            default:
                result = instance.sizeOfDelArray();
        }
        return Integer.valueOf(result);
    }
}
