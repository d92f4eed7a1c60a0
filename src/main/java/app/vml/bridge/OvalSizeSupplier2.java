/*
 * Wraps a CTOvalImpl as a raw Supplier that returns the boxed size of its callout array for kind
 * 0, or of its textpath array otherwise.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalSizeSupplier2 implements Supplier {
    public final int kind;
    public final CTOvalImpl target;

    public OvalSizeSupplier2(CTOvalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return target.sizeOfCalloutArray();
            default:
                return target.sizeOfTextpathArray();
        }
    }
}
