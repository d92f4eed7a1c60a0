/*
 * Wraps a CTSdtContentRunImpl as a raw BiConsumer that sets the element at an index. Selector 0
 * writes a CTMarkupRange into moveFromRangeEnd; any other selector writes a CTTrackChange into
 * customXmlInsRangeStart.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

public final class SdtRunSetter implements BiConsumer {
    public final int selector;
    public final CTSdtContentRunImpl target;

    public SdtRunSetter(CTSdtContentRunImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // The value's runtime type must match the selected branch, or the cast fails before the
        // setter is reached.
        switch (this.selector) {
            case 0:
                this.target.setMoveFromRangeEndArray((Integer) index, (CTMarkupRange) value);
                break;
            default:
                this.target.setCustomXmlInsRangeStartArray((Integer) index, (CTTrackChange) value);
                break;
        }
    }
}
