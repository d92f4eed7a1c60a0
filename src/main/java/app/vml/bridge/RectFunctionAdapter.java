/*
 * Turns one VML rect element into a Function over Integer indices. Kinds 0 and 2 insert and return
 * a new textpath or wrap child at that index; kind 1 and any other kind return an existing skew or
 * formulas entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final /* synthetic */ class RectFunctionAdapter implements Function {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTRectImpl target;

    public RectFunctionAdapter(CTRectImpl cTRectImpl, int kind) {
        this.kind = kind;
        this.target = cTRectImpl;
    }

    /**
     * Unboxing throws on a null argument before the element is touched.
     */
    @Override // java.util.function.Function
    public final /* synthetic */ Object apply(Object obj) {
        int i = this.kind;
        CTRectImpl cTRectImpl = this.target;
        switch (i) {
            case 0:
                return cTRectImpl.insertNewTextpath(((Integer) obj).intValue());
            case 1:
                return cTRectImpl.getSkewArray(((Integer) obj).intValue());
            case 2:
                return cTRectImpl.insertNewWrap(((Integer) obj).intValue());
            default:
                return cTRectImpl.getFormulasArray(((Integer) obj).intValue());
        }
    }
}
