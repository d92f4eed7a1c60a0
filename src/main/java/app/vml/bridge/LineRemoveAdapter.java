/*
 * Wraps one VML line element as a Consumer of Integer indices. Kind 0 removes the path at that
 * index and any other kind removes the wrap at that index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final /* synthetic */ class LineRemoveAdapter implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTLineImpl target;

    public LineRemoveAdapter(CTLineImpl cTLineImpl, int kind) {
        this.kind = kind;
        this.target = cTLineImpl;
    }

    /**
     * Both fields are final, so an instance keeps acting on the same element and list.
     */
    @Override // java.util.function.Consumer
    public final /* synthetic */ void accept(Object obj) {
        int i = this.kind;
        CTLineImpl cTLineImpl = this.target;
        switch (i) {
            case 0:
                cTLineImpl.removePath(((Integer) obj).intValue());
                return;
            default:
                cTLineImpl.removeWrap(((Integer) obj).intValue());
                return;
        }
    }
}
