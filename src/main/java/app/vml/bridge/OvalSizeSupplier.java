/*
 * Reports the length of one of two child arrays of a VML oval through a Supplier. Code 0 counts
 * client data entries and every other code counts right borders, with the count boxed as an
 * Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalSizeSupplier implements Supplier {
    // selects which array size get returns
    public final int method;
    public final CTOvalImpl oval;

    public OvalSizeSupplier(CTOvalImpl oval, int method) {
        this.method = method;
        this.oval = oval;
    }

    @Override
    public final Object get() {
        switch (this.method) {
            case 0:
                return oval.sizeOfClientDataArray();
            default:
                return oval.sizeOfBorderrightArray();
        }
    }
}
