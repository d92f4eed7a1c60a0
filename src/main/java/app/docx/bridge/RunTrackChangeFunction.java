/*
 * Gives Function access to eight indexed operations of a CTRunTrackChangeImpl, chosen once by
 * opIndex. apply unboxes the index and either inserts a new child there or returns the existing
 * one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeFunction implements Function {
    public final int opIndex;
    public final CTRunTrackChangeImpl impl;

    /**
     * A null impl is accepted here; it fails only when apply runs, after the index has been
     * unboxed.
     */
    public RunTrackChangeFunction(CTRunTrackChangeImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTRunTrackChangeImpl instance = this.impl;
        // Even cases 0, 2, 4 and 6 insert (moveFromRangeEnd, sSub, bar,
        // customXmlMoveToRangeStart), and odd cases 1, 3 and 5 read smartTag, borderBox and dir.
        // opIndex 7, or any value outside 0 to 6, reads customXmlDelRangeStart.
        switch (opIndex) {
            case 0:
                return instance.insertNewMoveFromRangeEnd(((Integer)index).intValue());
            case 1:
                return instance.getSmartTagArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewSSub(((Integer)index).intValue());
            case 3:
                return instance.getBorderBoxArray(((Integer)index).intValue());
            case 4:
                return instance.insertNewBar(((Integer)index).intValue());
            case 5:
                return instance.getDirArray(((Integer)index).intValue());
            case 6:
                return instance.insertNewCustomXmlMoveToRangeStart(((Integer)index).intValue());
            default:
                return instance.getCustomXmlDelRangeStartArray(((Integer)index).intValue());
        }
    }
}
