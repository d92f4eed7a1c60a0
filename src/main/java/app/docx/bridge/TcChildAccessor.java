/*
 * Gives indexed child access to a CTTcImpl through the Function interface, with caseIndex
 * selecting one of five operations. Cases 1 and 3 insert a new child at the index, return it and
 * change target. Case 0, case 2 and the default read existing entries.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTcImpl;

public final class TcChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTTcImpl target;
    public TcChildAccessor(CTTcImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.getCustomXmlArray(((Integer) i).intValue());
            case 1: return target.insertNewCustomXmlInsRangeStart(((Integer) i).intValue());
            case 2: return target.getCustomXmlMoveToRangeEndArray(((Integer) i).intValue());
            case 3: return target.insertNewIns(((Integer) i).intValue());
            default: return target.getCommentRangeStartArray(((Integer) i).intValue());
        }
    }
}
