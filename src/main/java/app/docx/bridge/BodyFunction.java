/*
 * Exposes five indexed operations of a CTBodyImpl through one Function. Cases 0 and 2 and the
 * default insert a new child at the index, while cases 1 and 3 read an existing one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyFunction implements Function {
    public final int opIndex;
    public final CTBodyImpl impl;

    public BodyFunction(CTBodyImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTBodyImpl instance = this.impl;
        // Any opIndex outside 0 to 3 reaches insertNewBookmarkEnd, so an unexpected value inserts
        // a bookmark end instead of raising an error.
        switch (opIndex) {
            case 0:
                return instance.insertNewTbl(((Integer)index).intValue());
            case 1:
                return instance.getMoveToRangeEndArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewCommentRangeStart(((Integer)index).intValue());
            case 3:
                return instance.getInsArray(((Integer)index).intValue());
            default:
                return instance.insertNewBookmarkEnd(((Integer)index).intValue());
        }
    }
}
