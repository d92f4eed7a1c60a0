/*
 * Gives indexed child access to a CTRowImpl element through the Function interface, with caseIndex
 * fixed at construction picking the operation. Cases 0 and 2 insert a new child at the index,
 * return it and change target. Case 1 and the default read existing entries.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowChildAccessor implements Function<Object, Object> {
    public final int caseIndex;
    public final CTRowImpl target;
    public RowChildAccessor(CTRowImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public Object apply(Object i) {
        switch (caseIndex) {
            case 0: return target.insertNewCustomXmlInsRangeEnd(((Integer) i).intValue());
            case 1: return target.getOMathArray(((Integer) i).intValue());
            case 2: return target.insertNewPermEnd(((Integer) i).intValue());
            default: return target.getCustomXmlInsRangeStartArray(((Integer) i).intValue());
        }
    }
}
