/*
 * Wraps a CTRPrImpl as a raw Consumer that removes the element at a given index from its
 * eastAsianLayout, rStyle or w array, as the selector set in the constructor chooses.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrRemover implements Consumer {
    public final int selector;
    public final CTRPrImpl target;

    public RPrRemover(CTRPrImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // Selectors 0 and 1 are named explicitly; any other value removes from w.
        switch (this.selector) {
            case 0:
                this.target.removeEastAsianLayout((Integer) index);
                break;
            case 1:
                this.target.removeRStyle((Integer) index);
                break;
            default:
                this.target.removeW((Integer) index);
                break;
        }
    }
}
