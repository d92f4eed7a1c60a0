/*
 * Removes the entry at an Integer index from the ui2, r8, i1 or i2 list of the wrapped vector,
 * picked by selector 0, 1, 2 or any other value.
 */
package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorUi2R8I1I2Remover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi2R8I1I2Remover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        switch (selector) {
            // A null index fails while unboxing, before any entry is removed.
            case 0: vector.removeUi2((Integer)t); break;
            case 1: vector.removeR8((Integer)t);  break;
            case 2: vector.removeI1((Integer)t);  break;
            default: vector.removeI2((Integer)t);
        }
    }
}
