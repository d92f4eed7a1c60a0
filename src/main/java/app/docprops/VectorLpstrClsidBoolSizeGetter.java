/*
 * Returns, boxed as an Integer, the current number of lpstr (selector 0), clsid (1) or, for any
 * other selector, bool entries in the wrapped vector.
 */
package app.docprops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Returns the size of the array chosen by {@code selector}.
 */
public final class VectorLpstrClsidBoolSizeGetter implements Supplier {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorLpstrClsidBoolSizeGetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object get() {
        // There is no range check on selector: negative or large values fall through to the bool
        // count.
        switch (selector) {
            case 0:  return Integer.valueOf(vector.sizeOfLpstrArray());
            case 1:  return Integer.valueOf(vector.sizeOfClsidArray());
            default: return Integer.valueOf(vector.sizeOfBoolArray());
        }
    }
}
