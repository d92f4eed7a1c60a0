/*
 * Exposes a CTBodyImpl as a consumer that removes the child at an index from the move-to-range-end
 * list when the selector is 0, and from the Ins list for every other selector.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyIndexRemover implements Consumer<Integer> {
    public final int selector;
    public final CTBodyImpl target;

    public BodyIndexRemover(CTBodyImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Integer index) {
        switch (selector) {
            case 0:
                target.removeMoveToRangeEnd(index);
                return;
            default:
                target.removeIns(index);
        }
    }
}
