package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorBstrI8Remover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorBstrI8Remover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        // Any nonzero selector removes from the i8 array. Later elements move down one index, so
        // repeating an index removes a different element.
        switch (selector) {
            case 0: vector.removeBstr((Integer)t); break;
            default: vector.removeI8((Integer)t);
        }
    }
}
