/*
 * Wraps a CTSdtContentBlockImpl as a raw Consumer that removes the element at the given index:
 * from moveToRangeStart for selector 0 and from bookmarkStart for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtBlockRemover implements Consumer {
    public final int selector;
    public final CTSdtContentBlockImpl target;

    public SdtBlockRemover(CTSdtContentBlockImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // The Integer cast runs inside each branch, so an index of the wrong type fails there,
        // before any removal.
        switch (this.selector) {
            case 0:
                this.target.removeMoveToRangeStart((Integer) index);
                break;
            default:
                this.target.removeBookmarkStart((Integer) index);
                break;
        }
    }
}
