/*
 * Reports, as a boxed Integer for the raw Supplier, how many bstr or i8 entries the wrapped vector
 * holds.
 */
package app.docprops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Returns the size of the array chosen by {@code selector}.
 */
public final class VectorBstrI8SizeGetter implements Supplier {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorBstrI8SizeGetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object get() {
        switch (selector) {
            case 0:  return Integer.valueOf(vector.sizeOfBstrArray());
            // Any selector other than 0, including negatives, lands here and counts i8 entries.
            default: return Integer.valueOf(vector.sizeOfI8Array());
        }
    }
}
