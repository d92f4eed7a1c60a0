/*
 * Wraps a CTRunTrackChangeImpl as a raw BiConsumer that writes a value at a given index of one of
 * four arrays, with the selector fixed at construction picking which. The value type differs by
 * array and includes a math accent type.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTAcc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeSetter implements BiConsumer {
    public final int selector;
    public final CTRunTrackChangeImpl target;

    public RunTrackChangeSetter(CTRunTrackChangeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selectors 0 to 2 map to acc, commentRangeEnd and sdt; any other value sets permEnd. The
        // value must have the type that branch expects, or the cast throws.
        switch (this.selector) {
            case 0:
                this.target.setAccArray((Integer) index, (CTAcc) value);
                break;
            case 1:
                this.target.setCommentRangeEndArray((Integer) index, (CTMarkupRange) value);
                break;
            case 2:
                this.target.setSdtArray((Integer) index, (CTSdtRun) value);
                break;
            default:
                this.target.setPermEndArray((Integer) index, (CTPerm) value);
                break;
        }
    }
}
