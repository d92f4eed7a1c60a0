/*
 * Turns removal of one child element of a CTBodyImpl into a Consumer of a boxed index. opIndex
 * names which of three child lists loses its entry.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyRemover implements Consumer {
    public final int opIndex;
    public final CTBodyImpl impl;

    public BodyRemover(CTBodyImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index) {
        int opIndex = this.opIndex;
        CTBodyImpl instance = this.impl;
        // Case 0 targets customXmlInsRangeEnd and case 1 customXmlMoveToRangeEnd; all other
        // opIndex values go to removeSdt.
        switch (opIndex) {
            case 0:
                instance.removeCustomXmlInsRangeEnd(((Integer)index).intValue());
                break;
            case 1:
                instance.removeCustomXmlMoveToRangeEnd(((Integer)index).intValue());
                break;
            default:
                instance.removeSdt(((Integer)index).intValue());
        }
    }
}
