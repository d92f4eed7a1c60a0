/*
 * Exposes a CTSdtContentRunImpl as a consumer that deletes the child at an index from one of three
 * lists, picked by the constructor's selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtContentRunIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTSdtContentRunImpl target;

    public SdtContentRunIndexRemover(CTSdtContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        // Selector 0 targets custom XML delete-range starts, 1 bookmark starts, and any other
        // value the MoveFrom list.
        switch (selector) {
            case 0:
                target.removeCustomXmlDelRangeStart(index);
                return;
            case 1:
                target.removeBookmarkStart(index);
                return;
            default:
                target.removeMoveFrom(index);
        }
    }
}
