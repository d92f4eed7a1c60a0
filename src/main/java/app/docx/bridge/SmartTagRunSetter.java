/*
 * Sets a customXmlMoveFromRangeStart child (opIndex 0) or an r run (any other opIndex) of a
 * CTSmartTagRunImpl at a boxed index, exposed as a BiConsumer.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagRunImpl;

public final class SmartTagRunSetter implements BiConsumer {
    public final int opIndex;
    public final CTSmartTagRunImpl impl;

    public SmartTagRunSetter(CTSmartTagRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTSmartTagRunImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // For case 0 the value must be a CTTrackChange, the type cast here, and for the
                // default branch it must be a CTR.
                instance.setCustomXmlMoveFromRangeStartArray(((Integer)index).intValue(), (CTTrackChange)value);
                return;
            default:
                instance.setRArray(((Integer)index).intValue(), (CTR)value);
        }
    }
}
