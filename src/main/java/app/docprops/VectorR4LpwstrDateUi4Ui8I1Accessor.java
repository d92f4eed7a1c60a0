/*
 * Turns an Integer index into a result from the wrapped vector: selectors 0, 3 and 5 read r4, ui4
 * and i1 values boxed as Float, Long and Byte, 2 reads the date entry in XmlBeans form, and 1, 4
 * and any other value insert new lpwstr, ui8 and r4 entries and return them.
 */
package app.docprops;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Reads or inserts an element at the given index; {@code selector} picks the operation.
 */
public final class VectorR4LpwstrDateUi4Ui8I1Accessor implements Function {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR4LpwstrDateUi4Ui8I1Accessor(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object apply(Object t) {
        switch (selector) {
            case 0: return Float.valueOf(vector.getR4Array(((Integer)t).intValue()));
            case 1: return vector.insertNewLpwstr(((Integer)t).intValue());
            case 2: return vector.xgetDateArray(((Integer)t).intValue());
            case 3: return Long.valueOf(vector.getUi4Array(((Integer)t).intValue()));
            case 4: return vector.insertNewUi8(((Integer)t).intValue());
            case 5: return Byte.valueOf(vector.getI1Array(((Integer)t).intValue()));
            // Selectors above 5 and negative selectors all insert r4 entries.
            default: return vector.insertNewR4(((Integer)t).intValue());
        }
    }
}
