/*
 * Writes one value into the wrapped vector at an Integer index: selector 0 inserts a Float r4, 1
 * replaces an i4 with an Integer, 2 inserts a Long ui4, and any other value inserts a Byte i1.
 */
package app.docprops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Writes or inserts an element of the vector; {@code selector} picks the r4, i4, ui4 or i1 operation.
 */
public final class VectorR4I4Ui4I1Setter implements BiConsumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR4I4Ui4I1Setter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t, Object u) {
        switch (selector) {
            case 0: vector.insertR4((Integer)t, (Float)u);                                                  break;
            // Only this case overwrites an existing entry; the other cases add one at the index.
            case 1: vector.setI4Array(((Integer)t).intValue(), ((Integer)u).intValue());              break;
            case 2: vector.insertUi4((Integer)t, (Long)u);                                                  break;
            default: vector.insertI1((Integer)t, (Byte)u);
        }
    }
}
