/*
 * Turns an Integer index into a result from the wrapped vector: selector 0 inserts a new ui1 entry
 * there and returns it, 1 reads the bstr value, and any other value reads the i8 entry in its
 * XmlBeans form.
 */
package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads or inserts an element at the given index; {@code selector} picks the operation.
 */
public final class VectorUi1BstrI8Accessor implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi1BstrI8Accessor(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        switch (selector) {
            case 0: return vector.insertNewUi1(((Integer)t).intValue());
            case 1: return vector.getBstrArray(((Integer)t).intValue());
            default: return vector.xgetI8Array(((Integer)t).intValue());
        }
    }
}
