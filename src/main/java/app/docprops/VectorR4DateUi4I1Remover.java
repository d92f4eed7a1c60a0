/*
 * Removes the entry at an Integer index from the r4, date, ui4 or i1 list of the wrapped vector,
 * chosen by selector 0, 1, 2 or any other value.
 */
package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorR4DateUi4I1Remover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR4DateUi4I1Remover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        switch (selector) {
            // Passing the Integer where an int is expected unboxes it, so a null index fails here.
            case 0: vector.removeR4((Integer)t);   break;
            case 1: vector.removeDate((Integer)t); break;
            case 2: vector.removeUi4((Integer)t);  break;
            default: vector.removeI1((Integer)t);
        }
    }
}
