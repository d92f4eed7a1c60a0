/*
 * Exposes a count from one VML line element as a Supplier. Kind 0 reports the handles array size
 * and any other kind the lock array size, boxed as Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final /* synthetic */ class LineSizeSupplier implements Supplier {
    public final /* synthetic */ int kind;
    public final /* synthetic */ CTLineImpl target;

    public LineSizeSupplier(CTLineImpl cTLineImpl, int kind) {
        this.kind = kind;
        this.target = cTLineImpl;
    }

    /**
     * The size is read on each call, so it reflects later inserts and removals.
     */
    @Override // java.util.function.Supplier
    public final /* synthetic */ Object get() {
        int i = this.kind;
        CTLineImpl cTLineImpl = this.target;
        switch (i) {
            case 0:
                return Integer.valueOf(cTLineImpl.sizeOfHandlesArray());
            default:
                return Integer.valueOf(cTLineImpl.sizeOfLockArray());
        }
    }
}
