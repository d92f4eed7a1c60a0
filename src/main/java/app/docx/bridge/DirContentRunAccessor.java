/*
 * Gives position-based access to the children of a CTDirContentRunImpl through Function. Depending
 * on the index, it either creates a new child at the position and returns it, or returns the
 * existing child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTDirContentRunImpl;

/**
 * Bridge class: insertNew/getArray methods for DirContentRunAccessor group.
 * Index 0: insertNewMoveToRangeStart, 1: getFldSimpleArray,
 * 2: insertNewMoveToRangeEnd, 3: getMoveFromRangeEndArray
 */
public final class DirContentRunAccessor implements Function<Object, Object> {

    public final CTDirContentRunImpl target;
    public final int index;

    public DirContentRunAccessor(CTDirContentRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // A null or non-Integer argument fails here on unboxing or the cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewMoveToRangeStart(p);
            case 1: return target.getFldSimpleArray(p);
            case 2: return target.insertNewMoveToRangeEnd(p);
            // Index 3 and any other unlisted index read the move-from range end at that position.
            default: return target.getMoveFromRangeEndArray(p);
        }
    }
}
