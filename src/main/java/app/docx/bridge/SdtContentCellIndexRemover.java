/*
 * Exposes a CTSdtContentCellImpl as a consumer that deletes the child at an index: from the custom
 * XML insert-range-start list for selector 0, and from the Sdt list for any other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class SdtContentCellIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTSdtContentCellImpl target;

    public SdtContentCellIndexRemover(CTSdtContentCellImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        switch (selector) {
            case 0:
                target.removeCustomXmlInsRangeStart(index);
                return;
            default:
                target.removeSdt(index);
        }
    }
}
