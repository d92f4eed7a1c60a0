/*
 * Replaces the element at a given position in one of two custom XML range lists of the wrapped
 * CTTxbxContentImpl, exposed as a BiConsumer of position and new value.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentRangeSetter implements BiConsumer {

    public final int kind;
    public final CTTxbxContentImpl target;

    public TxbxContentRangeSetter(CTTxbxContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 expects a CTTrackChange for customXmlMoveToRangeStart and any other kind a CTMarkup
     * for customXmlMoveFromRangeEnd; a value of the wrong type throws ClassCastException, and a
     * null index throws NullPointerException on unboxing.
     */
    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setCustomXmlMoveToRangeStartArray(((Integer) index).intValue(), (CTTrackChange) value);
                return;
            default:
                this.target.setCustomXmlMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
        }
    }
}
