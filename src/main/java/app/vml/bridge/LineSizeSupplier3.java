/*
 * Wraps a CTLineImpl as a raw Supplier that returns the boxed size of its fill array for kind 0,
 * or of its borderleft array for any other kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class LineSizeSupplier3 implements Supplier {
    public final int kind;
    public final CTLineImpl target;

    public LineSizeSupplier3(CTLineImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return target.sizeOfFillArray();
            default:
                return target.sizeOfBorderleftArray();
        }
    }
}
