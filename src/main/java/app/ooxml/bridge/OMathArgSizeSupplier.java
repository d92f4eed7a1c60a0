/*
 * Returns the length of the Del, D, FldSimple or EqArr list of one CTOMathArgImpl as a boxed
 * Integer, with the selector numbered as in OMathArgRemover, so the valid indices for that list
 * run from 0 to one less than the result.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class OMathArgSizeSupplier implements Supplier<Object> {

    public final int selector;
    public final CTOMathArgImpl target;

    public OMathArgSizeSupplier(CTOMathArgImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object get() {
        switch (selector) {
            case 0:
                return Integer.valueOf(target.sizeOfDelArray());
            case 1:
                return Integer.valueOf(target.sizeOfDArray());
            case 2:
                return Integer.valueOf(target.sizeOfFldSimpleArray());
            default:
                return Integer.valueOf(target.sizeOfEqArrArray());
        }
    }
}
