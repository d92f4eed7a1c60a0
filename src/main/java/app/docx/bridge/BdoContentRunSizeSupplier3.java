/*
 * Reports how many children one repeated list of the wrapped CTBdoContentRunImpl holds, boxed as
 * an Integer so a caller can read the count through a no-argument Supplier.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunSizeSupplier3 implements Supplier {

    public final int kind;
    public final CTBdoContentRunImpl target;

    public BdoContentRunSizeSupplier3(CTBdoContentRunImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 counts oMath children, and any other value, negatives included, counts moveFrom
     * children, so kind 5 behaves like kind 1.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.target.sizeOfOMathArray();
            default:
                return this.target.sizeOfMoveFromArray();
        }
    }
}
