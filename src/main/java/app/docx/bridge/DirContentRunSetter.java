/*
 * Sets one child of a CTDirContentRunImpl at a boxed index through a BiConsumer. opIndex chooses
 * among a bookmarkEnd, a moveFromRangeStart and, for every other value, a
 * customXmlMoveFromRangeEnd.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunSetter implements BiConsumer {
    public final int opIndex;
    public final CTDirContentRunImpl impl;

    public DirContentRunSetter(CTDirContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTDirContentRunImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                instance.setBookmarkEndArray(((Integer)index).intValue(), (CTMarkupRange)value);
                // Without this return, case 0 would continue into case 1 and cast the same
                // CTMarkupRange value to CTMoveBookmark, writing to a second list or failing the
                // cast.
                return;
            case 1:
                instance.setMoveFromRangeStartArray(((Integer)index).intValue(), (CTMoveBookmark)value);
                return;
            default:
                instance.setCustomXmlMoveFromRangeEndArray(((Integer)index).intValue(), (CTMarkup)value);
        }
    }
}
