/*
 * Exposes index-based removal on a CTRImpl as a raw Consumer. It deletes from the monthLong array
 * for selector 0 and from softHyphen for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RRemover implements Consumer {
    public final int selector;
    public final CTRImpl target;

    public RRemover(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // A null index throws when it is unboxed to int.
        switch (this.selector) {
            case 0:
                this.target.removeMonthLong((Integer) index);
                break;
            default:
                this.target.removeSoftHyphen((Integer) index);
                break;
        }
    }
}
