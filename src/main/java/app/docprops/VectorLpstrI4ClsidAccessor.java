/*
 * Maps an Integer index to a result from the wrapped vector: selector 0 inserts a new lpstr entry
 * at that index and returns it, 1 reads the i4 value there, and any other value inserts and
 * returns a new clsid entry.
 */
package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads or inserts an element at the given index; {@code selector} picks the operation.
 */
public final class VectorLpstrI4ClsidAccessor implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorLpstrI4ClsidAccessor(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        switch (selector) {
            case 0: return vector.insertNewLpstr(((Integer)t).intValue());
            // The int is boxed so the raw Function can return it.
            case 1: return Integer.valueOf(vector.getI4Array(((Integer)t).intValue()));
            default: return vector.insertNewClsid(((Integer)t).intValue());
        }
    }
}
