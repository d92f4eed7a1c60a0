/*
 * Gives position-based access to the children of a CTTblImpl through Function. Depending on the
 * index, it either creates a new child at the position and returns it, or returns the existing
 * child there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblImpl;

/**
 * Bridge class: insertNew/getArray methods for TblAccessor group.
 * Index 0: insertNewCustomXml, 1: getPermEndArray,
 * 2: insertNewCustomXmlMoveToRangeStart, 3: getCommentRangeEndArray
 */
public final class TblAccessor implements Function<Object, Object> {

    public final CTTblImpl target;
    public final int index;

    public TblAccessor(CTTblImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // The position unboxes from the argument, so a null fails with NullPointerException.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewCustomXml(p);
            case 1: return target.getPermEndArray(p);
            case 2: return target.insertNewCustomXmlMoveToRangeStart(p);
            // Index 3 and all unlisted indexes return the existing comment range end.
            default: return target.getCommentRangeEndArray(p);
        }
    }
}
