/*
 * Overwrites one element of a CTTblImpl child list at a given index, with kind 0 writing the sdt
 * list and any other kind the del list. A value of the wrong class throws ClassCastException.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRow;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

public final class TblArraySetter implements BiConsumer {
    public final int kind;
    public final CTTblImpl target;

    public TblArraySetter(final CTTblImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Unboxes the position and casts the row up front, so a wrong type fails here before
     * setSdtArray is reached.
     */
    private final void setSdtEntry(final Object position, final Object row) {
        int index = (Integer) position;
        CTSdtRow value = (CTSdtRow) row;
        target.setSdtArray(index, value);
    }

    @Override
    public final void accept(final Object index, final Object value) {
        switch (kind) {
            case 0: {
                setSdtEntry(index, value);
                break;
            }
            default: {
                target.setDelArray((Integer) index, (CTRunTrackChange) value);
            }
        }
    }
}
