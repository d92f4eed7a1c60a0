/*
 * Replaces the element at a given position in one list of the wrapped CTTxbxContentImpl, exposed
 * as a BiConsumer of position and new value. The kind picks the list, and the value must match
 * that list's type or the cast fails.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentArraySetter2 implements BiConsumer {

    public final int kind;
    public final CTTxbxContentImpl target;

    public TxbxContentArraySetter2(CTTxbxContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 sets customXmlMoveFromRangeStart from a CTTrackChange, kind 1 sdt from a CTSdtBlock,
     * and any other kind tbl from a CTTbl; passing a CTTbl with kind 1 throws ClassCastException,
     * and a null index throws NullPointerException.
     */
    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setCustomXmlMoveFromRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            case 1:
                this.target.setSdtArray(((Integer) index).intValue(), (CTSdtBlock) value);
                return;
            default:
                this.target.setTblArray(((Integer) index).intValue(), (CTTbl) value);
                return;
        }
    }
}
