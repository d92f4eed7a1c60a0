/*
 * Reports how many children a math argument element holds in one list picked by opIndex. The count
 * is returned boxed as an Integer through the raw Supplier interface.
 */
package app.ooxml.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgSizeSupplier3 implements Supplier {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgSizeSupplier3(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public Object get() {
        // Codes match MathArgRemover3 and MathArgSetter3, and every unlisted code counts the
        // LimUpp list.
        switch (opIndex) {
            case 0:
                return target.sizeOfRArray();
            case 1:
                return target.sizeOfSmartTagArray();
            case 2:
                return target.sizeOfSPreArray();
            default:
                return target.sizeOfLimUppArray();
        }
    }
}
