/*
 * Replaces the element at a given position in one list of the wrapped CTSdtContentBlockImpl,
 * exposed as a BiConsumer taking the position and the new value. The kind picks the list and so
 * also the type the value must have.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockBiConsumer implements BiConsumer {

    public final int kind;
    public final CTSdtContentBlockImpl target;

    public SdtContentBlockBiConsumer(CTSdtContentBlockImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 needs a CTMarkup value for customXmlMoveFromRangeEnd, and any other kind a
     * CTRunTrackChange for ins; a value or index of the wrong type throws ClassCastException, and
     * a null index throws NullPointerException on unboxing.
     */
    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setCustomXmlMoveFromRangeEndArray(((Integer) index).intValue(), (CTMarkup) value);
                return;
            default:
                this.target.setInsArray(((Integer) index).intValue(), (CTRunTrackChange) value);
                return;
        }
    }
}
