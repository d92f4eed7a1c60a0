/*
 * Gives position-based access to the children of a CTTcImpl through Function. Depending on the
 * index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

/**
 * Bridge class: insertNew/getArray methods for TcAccessor group.
 * Index 0: insertNewPermStart, 1: getMoveFromRangeStartArray,
 * 2: insertNewBookmarkEnd, 3: getCustomXmlMoveFromRangeEndArray
 */
public final class TcAccessor implements Function<Object, Object> {

    public final CTTcImpl target;
    public final int index;

    public TcAccessor(CTTcImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // A null or non-Integer argument fails here on unboxing or the cast.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewPermStart(p);
            case 1: return target.getMoveFromRangeStartArray(p);
            case 2: return target.insertNewBookmarkEnd(p);
            // Index 3 and all unlisted indexes return the custom XML move-from range end.
            default: return target.getCustomXmlMoveFromRangeEndArray(p);
        }
    }
}
