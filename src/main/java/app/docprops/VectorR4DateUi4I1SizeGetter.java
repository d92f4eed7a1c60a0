/*
 * Returns, boxed as an Integer, how many r4 (selector 0), date (1), ui4 (2) or, for any other
 * selector, i1 entries the wrapped vector holds.
 */
package app.docprops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

/**
 * Returns the size of the array chosen by {@code selector}.
 */
public final class VectorR4DateUi4I1SizeGetter implements Supplier {
    public final CTVectorImpl vector;
    public final int selector;
    public VectorR4DateUi4I1SizeGetter(CTVectorImpl vector, int selector) {
        this.selector = selector;
        this.vector = vector;
    }
    @Override
    public final Object get() {
        // The count is read from the vector on each call, so it follows inserts and removals made
        // in between.
        switch (selector) {
            case 0:  return Integer.valueOf(vector.sizeOfR4Array());
            case 1:  return Integer.valueOf(vector.sizeOfDateArray());
            case 2:  return Integer.valueOf(vector.sizeOfUi4Array());
            default: return Integer.valueOf(vector.sizeOfI1Array());
        }
    }
}
