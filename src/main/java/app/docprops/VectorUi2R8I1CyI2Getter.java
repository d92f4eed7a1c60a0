/*
 * Turns an Integer index into a result from the wrapped vector: selector 0 reads a ui2 boxed as
 * Integer, 1, 2 and any value above 3 or below 0 read r8, i1 and i2 entries in XmlBeans form, and
 * 3 inserts a new cy entry and returns it.
 */
package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads or inserts an element at the given index; {@code selector} picks the operation.
 */
public final class VectorUi2R8I1CyI2Getter implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi2R8I1CyI2Getter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        switch (selector) {
            case 0: return Integer.valueOf(vector.getUi2Array(((Integer)t).intValue()));
            case 1: return vector.xgetR8Array(((Integer)t).intValue());
            case 2: return vector.xgetI1Array(((Integer)t).intValue());
            case 3: return vector.insertNewCy((Integer)t);
            default: return vector.xgetI2Array(((Integer)t).intValue());
        }
    }
}
