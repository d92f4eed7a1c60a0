/*
 * Adapts a CTParaRPrOriginalImpl to a raw Consumer that removes the entry at a given index from
 * the w, spacing or bdr array, as the selector fixed at construction picks.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

public final class ParaRPrOriginalRemover implements Consumer {
    public final int selector;
    public final CTParaRPrOriginalImpl target;

    public ParaRPrOriginalRemover(CTParaRPrOriginalImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // Selector 0 removes from w, 1 from spacing, and any other value from bdr.
        switch (this.selector) {
            case 0:
                this.target.removeW((Integer) index);
                break;
            case 1:
                this.target.removeSpacing((Integer) index);
                break;
            default:
                this.target.removeBdr((Integer) index);
                break;
        }
    }
}
