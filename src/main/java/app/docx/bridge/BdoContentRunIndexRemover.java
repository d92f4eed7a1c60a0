/*
 * Wraps a CTBdoContentRunImpl as a consumer that deletes the child at a given index from one of
 * three child lists, chosen by the selector stored at construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTBdoContentRunImpl target;

    public BdoContentRunIndexRemover(CTBdoContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        // Any selector other than 0 or 1 removes from the bookmark-start list.
        switch (selector) {
            case 0:
                target.removeCustomXml(index);
                return;
            case 1:
                target.removeDel(index);
                return;
            default:
                target.removeBookmarkStart(index);
        }
    }
}
