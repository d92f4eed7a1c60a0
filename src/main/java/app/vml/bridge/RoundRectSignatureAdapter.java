/*
 * A second Function over one VML round-rect element. Kind 0 inserts a signature line and kind 2
 * inserts formulas; kind 1 reads a textbox and any other kind reads a top border, each at the
 * Integer index given to apply.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Function;

public final /* synthetic */ class RoundRectSignatureAdapter implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTRoundRectImpl target;

    public RoundRectSignatureAdapter(CTRoundRectImpl cTRoundRectImpl, int kind) {
        this.kind = kind;
        this.target = cTRoundRectImpl;
    }

    /**
     * The insert branches add a new child on every call, so applying the same index twice adds two
     * children.
     */
    @Override // java.util.function.Function
    public final /* synthetic */ Object apply(Object obj) {
        int i = this.kind;
        CTRoundRectImpl cTRoundRectImpl = this.target;
        switch (i) {
            case 0:
                return cTRoundRectImpl.insertNewSignatureline(((Integer) obj).intValue());
            case 1:
                return cTRoundRectImpl.getTextboxArray(((Integer) obj).intValue());
            case 2:
                return cTRoundRectImpl.insertNewFormulas(((Integer) obj).intValue());
            default:
                return cTRoundRectImpl.getBordertopArray(((Integer) obj).intValue());
        }
    }
}
