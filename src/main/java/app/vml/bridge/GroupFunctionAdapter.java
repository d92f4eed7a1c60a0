/*
 * Turns one VML group element into a raw Function over Integer indices. The kind fixed at
 * construction picks the accessor or insert method that apply calls on that element. The child it
 * reads or creates comes back as an Object, which the caller must cast.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final /* synthetic */ class GroupFunctionAdapter implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTGroupImpl target;

    public GroupFunctionAdapter(CTGroupImpl cTGroupImpl, int kind) {
        this.kind = kind;
        this.target = cTGroupImpl;
    }

    /**
     * Kinds 0 to 3 have their own branches; any other value, negatives included, reads the line
     * array. A null or non-Integer argument fails at the unboxing cast.
     */
    @Override // java.util.function.Function
    public final /* synthetic */ Object apply(Object obj) {
        int i = this.kind;
        CTGroupImpl cTGroupImpl = this.target;
        switch (i) {
            case 0:
                return cTGroupImpl.getHandlesArray(((Integer) obj).intValue());
            case 1:
                return cTGroupImpl.insertNewBorderbottom(((Integer) obj).intValue());
            case 2:
                return cTGroupImpl.getFillArray(((Integer) obj).intValue());
            case 3:
                return cTGroupImpl.insertNewAnchorlock(((Integer) obj).intValue());
            default:
                return cTGroupImpl.getLineArray(((Integer) obj).intValue());
        }
    }
}
