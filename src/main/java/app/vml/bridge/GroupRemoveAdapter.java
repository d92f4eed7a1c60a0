/*
 * Wraps one VML group element as a Consumer of Integer indices. Each accepted index is passed to
 * the remove method that the constructor's kind selects.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final /* synthetic */ class GroupRemoveAdapter implements Consumer {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTGroupImpl target;

    public GroupRemoveAdapter(CTGroupImpl cTGroupImpl, int kind) {
        this.kind = kind;
        this.target = cTGroupImpl;
    }

    /**
     * Any kind other than 0 or 1 removes from the rect list, so an unexpected kind still removes a
     * rect rather than failing.
     */
    @Override // java.util.function.Consumer
    public final /* synthetic */ void accept(Object obj) {
        int i = this.kind;
        CTGroupImpl cTGroupImpl = this.target;
        switch (i) {
            case 0:
                cTGroupImpl.removeImagedata(((Integer) obj).intValue());
                return;
            case 1:
                cTGroupImpl.removeSignatureline(((Integer) obj).intValue());
                return;
            default:
                cTGroupImpl.removeRect(((Integer) obj).intValue());
                return;
        }
    }
}
