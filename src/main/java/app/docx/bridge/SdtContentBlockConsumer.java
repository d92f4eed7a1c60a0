/*
 * Removes the element at a given position from one list of the wrapped CTSdtContentBlockImpl,
 * packaged as a Consumer with the list fixed by kind.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockConsumer implements Consumer {

    public final int kind;
    public final CTSdtContentBlockImpl target;

    public SdtContentBlockConsumer(CTSdtContentBlockImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes moveFromRangeStart, kind 1 bookmarkEnd, and any other kind moveFromRangeEnd;
     * a non-Integer argument throws ClassCastException before the target is touched.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeMoveFromRangeStart((Integer) index);
                return;
            case 1:
                this.target.removeBookmarkEnd((Integer) index);
                return;
            default:
                this.target.removeMoveFromRangeEnd((Integer) index);
                return;
        }
    }
}
