/*
 * Gives position-based access to the children of a CTCustomXmlRunImpl through Function. Some
 * indexes create a new child at that position and return it, and the others return the child
 * already there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * Bridge class: insertNew/getArray methods for CustomXmlRunAccessor group.
 * Index 0: insertNewHyperlink, 1: getCommentRangeStartArray,
 * 2: insertNewMoveToRangeStart, 3: getSubDocArray
 */
public final class CustomXmlRunAccessor implements Function<Object, Object> {

    public final CTCustomXmlRunImpl target;
    public final int index;

    public CustomXmlRunAccessor(CTCustomXmlRunImpl target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public Object apply(Object pos) {
        // The position is unboxed before the switch, so a null or non-Integer argument fails
        // before any child is touched.
        int p = (Integer) pos;
        switch (index) {
            case 0: return target.insertNewHyperlink(p);
            case 1: return target.getCommentRangeStartArray(p);
            case 2: return target.insertNewMoveToRangeStart(p);
            default: return target.getSubDocArray(p);
        }
    }
}
