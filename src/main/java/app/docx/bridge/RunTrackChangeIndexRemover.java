/*
 * Exposes a CTRunTrackChangeImpl as a consumer that deletes the child at an index from one of four
 * lists, chosen by the selector held since construction.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTRunTrackChangeImpl target;

    public RunTrackChangeIndexRemover(CTRunTrackChangeImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        // Selectors 0 to 2 map to the SmartTag, BorderBox and Dir lists; every other value removes
        // a custom XML delete-range start.
        switch (selector) {
            case 0:
                target.removeSmartTag(index);
                return;
            case 1:
                target.removeBorderBox(index);
                return;
            case 2:
                target.removeDir(index);
                return;
            default:
                target.removeCustomXmlDelRangeStart(index);
                return;
        }
    }
}
