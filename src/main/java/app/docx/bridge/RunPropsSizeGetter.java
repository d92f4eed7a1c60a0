/*
 * Supplies, autoboxed, the number of children in a CTRPrImpl: cs children when kind is 0, shadow
 * children when kind is 1, and rtl children for any other kind. The target is queried on every
 * call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RunPropsSizeGetter implements Supplier {
    public final int kind;
    public final CTRPrImpl target;

    public RunPropsSizeGetter(final CTRPrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfCsArray();
            }
            case 1: {
                return target.sizeOfShadowArray();
            }
            default: {
                return target.sizeOfRtlArray();
            }
        }
    }
}
