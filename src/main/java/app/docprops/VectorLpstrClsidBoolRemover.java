/*
 * Deletes the entry at a given Integer index from the lpstr list (selector 0), the clsid list (1)
 * or, for any other selector, the bool list of the wrapped vector.
 */
package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorLpstrClsidBoolRemover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorLpstrClsidBoolRemover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        switch (selector) {
            // The index is unboxed explicitly here, so a null argument throws
            // NullPointerException.
            case 0: vector.removeLpstr(((Integer)t).intValue());  break;
            case 1: vector.removeClsid(((Integer)t).intValue());  break;
            default: vector.removeBool(((Integer)t).intValue());
        }
    }
}
