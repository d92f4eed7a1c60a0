/*
 * Adapts two indexed replace operations of a CTCustomXmlRunImpl to a BiConsumer taking a boxed
 * index and a new element. opIndex 0 sets a hyperlink, and every other value sets a
 * moveToRangeStart.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class CustomXmlRunLinkSetter implements BiConsumer {
    public final int opIndex;
    public final CTCustomXmlRunImpl impl;

    public CustomXmlRunLinkSetter(CTCustomXmlRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTCustomXmlRunImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // The value is cast to the type the chosen setter expects, so with opIndex 0 a
                // value that is not a CTHyperlink raises ClassCastException before anything is
                // written.
                instance.setHyperlinkArray(((Integer)index).intValue(), (CTHyperlink)value);
                return;
            default:
                instance.setMoveToRangeStartArray(((Integer)index).intValue(), (CTMoveBookmark)value);
        }
    }
}
