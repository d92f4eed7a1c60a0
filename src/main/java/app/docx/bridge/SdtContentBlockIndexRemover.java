/*
 * Exposes a CTSdtContentBlockImpl as a consumer that deletes the child at an index from the Tbl
 * list for selector 0, the Sdt list for 1, and the custom XML insert-range-start list for any
 * other value.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

public final class SdtContentBlockIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTSdtContentBlockImpl target;

    public SdtContentBlockIndexRemover(CTSdtContentBlockImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        switch (selector) {
            case 0:
                target.removeTbl(index);
                return;
            case 1:
                target.removeSdt(index);
                return;
            default:
                target.removeCustomXmlInsRangeStart(index);
                return;
        }
    }
}
