/*
 * Removes the element at a given position from one list of the wrapped CTRPrImpl, exposed as a
 * Consumer whose list is fixed by the kind value.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrConsumer implements Consumer {

    public final int kind;
    public final CTRPrImpl target;

    public RPrConsumer(CTRPrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes vanish, kind 1 snapToGrid, and any other kind color; a non-Integer argument
     * fails at the cast with ClassCastException.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeVanish((Integer) index);
                return;
            case 1:
                this.target.removeSnapToGrid((Integer) index);
                return;
            default:
                this.target.removeColor((Integer) index);
                return;
        }
    }
}
