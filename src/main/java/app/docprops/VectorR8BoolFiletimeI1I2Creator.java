/*
 * Turns an Integer index into a result from the wrapped vector: selector 0 inserts and returns a
 * new r8 entry, 1 reads the bool entry in its XmlBeans form, 2 reads the filetime entry, 3 inserts
 * a new i1, and any other value inserts a new i2.
 */
package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads or inserts an element at the given index; {@code selector} picks the operation.
 */
public final class VectorR8BoolFiletimeI1I2Creator implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR8BoolFiletimeI1I2Creator(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        switch (selector) {
            case 0: return vector.insertNewR8(((Integer)t).intValue());
            case 1: return vector.xgetBoolArray(((Integer)t).intValue());
            case 2: return vector.getFiletimeArray(((Integer)t).intValue());
            case 3: return vector.insertNewI1(((Integer)t).intValue());
            default: return vector.insertNewI2(((Integer)t).intValue());
        }
    }
}
