/*
 * BiConsumer over a CTDirContentRunImpl that overwrites one move-to range marker at a boxed index:
 * opIndex 0 sets a range start, any other value a range end.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

public final class DirContentRunRangeSetter implements BiConsumer {
    public final int opIndex;
    public final CTDirContentRunImpl impl;

    public DirContentRunRangeSetter(CTDirContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index, Object value) {
        int opIndex = this.opIndex;
        CTDirContentRunImpl instance = this.impl;
        switch (opIndex) {
            case 0:
                // Start and end markers take different types, CTMoveBookmark and CTMarkupRange, so
                // the value passed must match the branch that the fixed opIndex selects.
                instance.setMoveToRangeStartArray(((Integer)index).intValue(), (CTMoveBookmark)value);
                return;
            default:
                instance.setMoveToRangeEndArray(((Integer)index).intValue(), (CTMarkupRange)value);
        }
    }
}
