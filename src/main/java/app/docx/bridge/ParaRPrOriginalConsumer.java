/*
 * Removes the element at a given position from one list of the wrapped CTParaRPrOriginalImpl,
 * exposed as a Consumer; the kind set at construction names the list.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalConsumer implements Consumer {

    public final int kind;
    public final CTParaRPrOriginalImpl target;

    public ParaRPrOriginalConsumer(CTParaRPrOriginalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 removes iCs, kind 1 rFonts, and every other kind webHidden; passing anything but an
     * Integer throws ClassCastException at the cast.
     */
    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeICs((Integer) index);
                return;
            case 1:
                this.target.removeRFonts((Integer) index);
                return;
            default:
                this.target.removeWebHidden((Integer) index);
                return;
        }
    }
}
