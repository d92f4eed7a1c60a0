/*
 * Removes the element at a given position from one child list of the wrapped CTHyperlinkImpl,
 * exposed as a Consumer. The kind value picks the list and cannot change after construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkConsumer implements Consumer {

    public final int kind;
    public final CTHyperlinkImpl target;

    public HyperlinkConsumer(CTHyperlinkImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 targets sdt, kind 1 smartTag, and any other kind, including 2 or -3, targets ins; the
     * argument must be an Integer or the cast throws.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeSdt((Integer) index);
                return;
            case 1:
                this.target.removeSmartTag((Integer) index);
                return;
            default:
                this.target.removeIns((Integer) index);
                return;
        }
    }
}
