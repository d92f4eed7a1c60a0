/*
 * Reports one of two array counts of a CTRoundRectImpl as a boxed Integer: selector 0 gives the
 * textbox count and any other selector gives the bordertop count.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class ArraySizeSupplier2 implements Supplier {
    public final int index;
    public final CTRoundRectImpl target;

    public ArraySizeSupplier2(CTRoundRectImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        int i = this.index;
        CTRoundRectImpl cTRoundRectImpl = this.target;
        // Any selector other than 0, including a negative one, reads bordertop.
        switch (i) {
            case 0:
                return Integer.valueOf(cTRoundRectImpl.sizeOfTextboxArray());
            default:
                return Integer.valueOf(cTRoundRectImpl.sizeOfBordertopArray());
        }
    }
}
