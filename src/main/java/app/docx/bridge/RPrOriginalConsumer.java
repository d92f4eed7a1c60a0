/*
 * Deletes one indexed child from a chosen list of the wrapped CTRPrOriginalImpl, packaged as a
 * Consumer taking the position as an Integer.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalConsumer implements Consumer {

    public final int kind;
    public final CTRPrOriginalImpl target;

    public RPrOriginalConsumer(CTRPrOriginalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes eastAsianLayout, kind 1 cs, and every other value specVanish; passing
     * something that is not an Integer throws ClassCastException.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeEastAsianLayout((Integer) index);
                return;
            case 1:
                this.target.removeCs((Integer) index);
                return;
            default:
                this.target.removeSpecVanish((Integer) index);
                return;
        }
    }
}
