/*
 * Wraps a CTSdtContentCellImpl as a raw BiConsumer that replaces the element at an index: in the
 * proofErr array for selector 0, or in the commentRangeStart array otherwise.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtCellSetter implements BiConsumer {
    public final int selector;
    public final CTSdtContentCellImpl target;

    public SdtCellSetter(CTSdtContentCellImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Each branch casts the value to its own type, CTProofErr or CTMarkupRange, so passing the
        // other type throws ClassCastException.
        switch (this.selector) {
            case 0:
                this.target.setProofErrArray((Integer) index, (CTProofErr) value);
                break;
            default:
                this.target.setCommentRangeStartArray((Integer) index, (CTMarkupRange) value);
                break;
        }
    }
}
