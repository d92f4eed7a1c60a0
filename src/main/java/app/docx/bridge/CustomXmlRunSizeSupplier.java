/*
 * Exposes a CTCustomXmlRunImpl as a supplier of one child-list count, chosen by the selector given
 * at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunSizeSupplier implements Supplier<Integer> {
    public final int selector;
    public final CTCustomXmlRunImpl target;

    public CustomXmlRunSizeSupplier(CTCustomXmlRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Integer get() {
        // Selector 0 counts comment range starts and every other value counts SubDoc children; the
        // count is read on each call, so it follows later edits.
        switch (selector) {
            case 0:
                return target.sizeOfCommentRangeStartArray();
            default:
                return target.sizeOfSubDocArray();
        }
    }
}
