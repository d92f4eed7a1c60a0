/*
 * Gives position-based access to the children of a CTHdrFtrImpl through Function. Depending on the
 * index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

/**
 * Bridge class: insertNew/getArray methods for HdrFtrAccessor group.
 * Index 0: insertNewMoveToRangeStart, 1: getMoveFromRangeStartArray,
 * 2: insertNewIns, 3: getCustomXmlDelRangeStartArray
 */
public final class HdrFtrAccessor implements Function<Object, Object> {

    public final CTHdrFtrImpl target;
    public final int index;

    public HdrFtrAccessor(CTHdrFtrImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // Position unboxing throws for a null or non-Integer argument.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewMoveToRangeStart(p);
            case 1: return target.getMoveFromRangeStartArray(p);
            case 2: return target.insertNewIns(p);
            // Index 3 and all unlisted indexes return the custom XML deletion range start at the
            // position.
            default: return target.getCustomXmlDelRangeStartArray(p);
        }
    }
}
