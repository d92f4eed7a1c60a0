/*
 * Deletes one indexed child from a chosen list of the wrapped CTParaRPrImpl, packaged as a
 * Consumer whose Integer argument is the position to remove.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrConsumer implements Consumer {

    public final int kind;
    public final CTParaRPrImpl target;

    public ParaRPrConsumer(CTParaRPrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes specVanish, kind 1 shadow, and any other value lang; a non-Integer argument
     * throws ClassCastException before anything is removed.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeSpecVanish((Integer) index);
                return;
            case 1:
                this.target.removeShadow((Integer) index);
                return;
            default:
                this.target.removeLang((Integer) index);
                return;
        }
    }
}
