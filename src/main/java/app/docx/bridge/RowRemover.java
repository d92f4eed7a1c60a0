/*
 * Adapts a CTRowImpl to a raw Consumer that deletes the element at the given index: from
 * customXmlDelRangeStart for selector 0 and from customXmlMoveToRangeEnd otherwise.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowRemover implements Consumer {
    public final int selector;
    public final CTRowImpl target;

    public RowRemover(CTRowImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // Any non-zero selector, positive or negative, takes the default branch.
        switch (this.selector) {
            case 0:
                this.target.removeCustomXmlDelRangeStart((Integer) index);
                break;
            default:
                this.target.removeCustomXmlMoveToRangeEnd((Integer) index);
                break;
        }
    }
}
