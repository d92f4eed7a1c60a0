/*
 * Supplies, as a boxed Integer, the count of children in the wrapped CTParaRPrImpl: emboss when
 * kind is 0, i when kind is 1, and webHidden for every other kind. The count is read anew on each
 * call.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class ParaRPrSizeGetter implements Supplier {
    public final int kind;
    public final CTParaRPrImpl target;

    public ParaRPrSizeGetter(final CTParaRPrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfEmbossArray();
            }
            case 1: {
                return target.sizeOfIArray();
            }
            default: {
                return target.sizeOfWebHiddenArray();
            }
        }
    }
}
