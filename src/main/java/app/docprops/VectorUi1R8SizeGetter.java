/*
 * Returns, boxed as an Integer, how many ui1 entries (selector 0) or, for any other selector, r8
 * entries the wrapped vector holds.
 */
package app.docprops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Returns the size of the array chosen by {@code selector}.
 */
public final class VectorUi1R8SizeGetter implements Supplier {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorUi1R8SizeGetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object get() {
        switch (selector) {
            case 0:  return Integer.valueOf(vector.sizeOfUi1Array());
            // Negative and large selectors all count r8 entries.
            default: return Integer.valueOf(vector.sizeOfR8Array());
        }
    }
}
