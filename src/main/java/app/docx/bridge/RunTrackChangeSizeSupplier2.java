/*
 * Reports the size of one of four child lists of a CTRunTrackChangeImpl through a Supplier, boxing
 * the int count. opIndex picks acc, commentRangeEnd, sdt or, for any other value, permEnd.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeSizeSupplier2 implements Supplier {
    public final int opIndex;
    public final CTRunTrackChangeImpl impl;

    public RunTrackChangeSizeSupplier2(CTRunTrackChangeImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object get() {
        int opIndex = this.opIndex;
        CTRunTrackChangeImpl instance = this.impl;
        // Every branch, default included, assigns result, so it is always set before being boxed.
        int result;
        switch (opIndex) {
            case 0:
                // break keeps case 0 from running on into case 1 and overwriting the acc count
                // with the commentRangeEnd count.
                result = instance.sizeOfAccArray();
                break;
            case 1:
                result = instance.sizeOfCommentRangeEndArray();
                break;
            case 2:
                result = instance.sizeOfSdtArray();
                break;
            default:
                result = instance.sizeOfPermEndArray();
        }
        return Integer.valueOf(result);
    }
}
