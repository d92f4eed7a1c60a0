/*
 * Removes the child at a given position from one list of the wrapped CTHdrFtrImpl, packaged as a
 * Consumer; the kind fixed at construction decides which list loses the element.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrConsumer implements Consumer {

    public final int kind;
    public final CTHdrFtrImpl target;

    public HdrFtrConsumer(CTHdrFtrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes from the commentRangeEnd list and every other kind from moveTo; an argument
     * that is not an Integer throws ClassCastException at the cast.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeCommentRangeEnd((Integer) index);
                return;
            default:
                this.target.removeMoveTo((Integer) index);
                return;
        }
    }
}
