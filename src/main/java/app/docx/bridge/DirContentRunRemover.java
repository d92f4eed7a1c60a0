/*
 * Removes a marker child at a given position from a CTDirContentRunImpl. It is packaged as a
 * Consumer, and the constructor index picks which kind of marker is deleted.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * Bridge class: remove methods for DirContentRunRemover group.
 * Index 0: removeBookmarkEnd, 1: removeMoveFromRangeStart, 2: removeCustomXmlMoveFromRangeEnd
 */
public final class DirContentRunRemover implements Consumer<Object> {

    public final CTDirContentRunImpl target;
    public final int index;

    public DirContentRunRemover(CTDirContentRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object pos) {
        int p = (Integer) pos;
        // Unlisted indexes, such as 5 or -1, remove a custom XML move-from range end, the same as
        // index 2.
        switch (index) {
            case 0: target.removeBookmarkEnd(p); break;
            case 1: target.removeMoveFromRangeStart(p); break;
            default: target.removeCustomXmlMoveFromRangeEnd(p); break;
        }
    }
}
