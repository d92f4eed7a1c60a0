/*
 * Removes the entry at an Integer index from the variant (selector 0), bstr (1) or, for any other
 * selector, i4 list of the wrapped vector.
 */
package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorVariantBstrI4Remover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorVariantBstrI4Remover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        switch (selector) {
            // The explicit intValue call throws NullPointerException for a null index, and a
            // non-Integer argument fails in the cast.
            case 0: vector.removeVariant(((Integer)t).intValue());  break;
            case 1: vector.removeBstr(((Integer)t).intValue());     break;
            default: vector.removeI4(((Integer)t).intValue());
        }
    }
}
