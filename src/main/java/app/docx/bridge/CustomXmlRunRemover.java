/*
 * Adapts removal on a CTCustomXmlRunImpl to a raw Consumer. accept takes an element index and
 * deletes that entry from one of three arrays, chosen by the selector fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunRemover implements Consumer {
    public final int selector;
    public final CTCustomXmlRunImpl target;

    public CustomXmlRunRemover(CTCustomXmlRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        // The index must be an Integer. A null index fails on unboxing and another type fails the
        // cast, in both cases before anything is removed.
        switch (this.selector) {
            case 0:
                this.target.removeProofErr((Integer) index);
                break;
            case 1:
                this.target.removeMoveFromRangeStart((Integer) index);
                break;
            default:
                this.target.removeCustomXmlDelRangeEnd((Integer) index);
                break;
        }
    }
}
