/*
 * Returns, boxed as an Integer, how many entries one list of the wrapped vector holds: selector 0
 * to 3 pick date, clsid, ui8 and i2, and any other value picks lpwstr.
 */
package app.docprops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Returns the size of the array chosen by {@code selector}.
 */
public final class VectorDateClsidUi8I2LpwstrSizeGetter implements Supplier {
    public final CTVectorImpl vector;
    /**
     * Final, so one instance counts the same list on every call, while the count itself is read
     * fresh each time.
     */
    public final int selector;
    public VectorDateClsidUi8I2LpwstrSizeGetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object get() {
        switch (selector) {
            case 0:  return Integer.valueOf(vector.sizeOfDateArray());
            case 1:  return Integer.valueOf(vector.sizeOfClsidArray());
            case 2:  return Integer.valueOf(vector.sizeOfUi8Array());
            case 3:  return Integer.valueOf(vector.sizeOfI2Array());
            default: return Integer.valueOf(vector.sizeOfLpwstrArray());
        }
    }
}
