/*
 * Wraps a CTRPrOriginalImpl as a raw Consumer that deletes the element at the given index from its
 * kern, szCs or outline array, chosen by the selector fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalRemover implements Consumer {
    public final int selector;
    public final CTRPrOriginalImpl target;

    public RPrOriginalRemover(CTRPrOriginalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // Selector 0 removes from kern and 1 from szCs; every other selector removes from outline.
        switch (this.selector) {
            case 0:
                this.target.removeKern((Integer) index);
                break;
            case 1:
                this.target.removeSzCs((Integer) index);
                break;
            default:
                this.target.removeOutline((Integer) index);
                break;
        }
    }
}
