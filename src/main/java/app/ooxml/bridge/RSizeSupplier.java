/*
 * Returns, boxed through the raw Supplier interface, the number of Object children of an R element
 * when opIndex is 0, and the number of Pict children for any other value.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RSizeSupplier implements Supplier {

    public final int opIndex;
    public final CTRImpl target;

    public RSizeSupplier(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        switch (opIndex) {
            case 0:
                return target.sizeOfObjectArray();
            default:
                return target.sizeOfPictArray();
        }
    }
}
