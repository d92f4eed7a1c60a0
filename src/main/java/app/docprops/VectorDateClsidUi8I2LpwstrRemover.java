/*
 * Deletes one entry, by index, from a list of the wrapped vector chosen at construction: selector
 * 0 to 3 pick date, clsid, ui8 and i2, and anything else picks lpwstr.
 */
package app.docprops;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Removes the element at the given index from the array chosen by {@code selector}.
 */
public final class VectorDateClsidUi8I2LpwstrRemover implements Consumer {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorDateClsidUi8I2LpwstrRemover(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final void accept(Object t) {
        switch (selector) {
            // A null or non-Integer argument fails in the cast or unboxing before anything is
            // removed.
            case 0: vector.removeDate((Integer)t);  break;
            case 1: vector.removeClsid((Integer)t); break;
            case 2: vector.removeUi8((Integer)t);   break;
            case 3: vector.removeI2((Integer)t);    break;
            default: vector.removeLpwstr((Integer)t);
        }
    }
}
