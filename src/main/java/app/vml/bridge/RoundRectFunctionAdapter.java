/*
 * Turns one VML round-rect element into a Function over Integer indices. Kinds 0 and 2 insert and
 * return a new anchorlock or textpath child; kind 1 and any other value read from the callout or
 * shadow arrays.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final /* synthetic */ class RoundRectFunctionAdapter implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTRoundRectImpl target;

    public RoundRectFunctionAdapter(CTRoundRectImpl cTRoundRectImpl, int kind) {
        this.kind = kind;
        this.target = cTRoundRectImpl;
    }

    /**
     * The Function is raw, so results come back as Object, and callers cast to the child type that
     * matches the kind they built.
     */
    @Override // java.util.function.Function
    public final /* synthetic */ Object apply(Object obj) {
        int i = this.kind;
        CTRoundRectImpl cTRoundRectImpl = this.target;
        switch (i) {
            case 0:
                return cTRoundRectImpl.insertNewAnchorlock(((Integer) obj).intValue());
            case 1:
                return cTRoundRectImpl.getCalloutArray(((Integer) obj).intValue());
            case 2:
                return cTRoundRectImpl.insertNewTextpath(((Integer) obj).intValue());
            default:
                return cTRoundRectImpl.getShadowArray(((Integer) obj).intValue());
        }
    }
}
