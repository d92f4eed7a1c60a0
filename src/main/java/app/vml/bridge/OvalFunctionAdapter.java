/*
 * Turns one VML oval element into a Function over Integer indices. Kinds 0 and 2 insert a new
 * child at the index and return it; kind 1 and any other kind return an existing array entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final /* synthetic */ class OvalFunctionAdapter implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTOvalImpl target;

    public OvalFunctionAdapter(CTOvalImpl cTOvalImpl, int kind) {
        this.kind = kind;
        this.target = cTOvalImpl;
    }

    /**
     * Kinds above 2 and negative kinds all reach the path-array getter.
     */
    @Override // java.util.function.Function
    public final /* synthetic */ Object apply(Object obj) {
        int i = this.kind;
        CTOvalImpl cTOvalImpl = this.target;
        switch (i) {
            case 0:
                return cTOvalImpl.insertNewClientData(((Integer) obj).intValue());
            case 1:
                return cTOvalImpl.getLockArray(((Integer) obj).intValue());
            case 2:
                return cTOvalImpl.insertNewBorderright(((Integer) obj).intValue());
            default:
                return cTOvalImpl.getPathArray(((Integer) obj).intValue());
        }
    }
}
