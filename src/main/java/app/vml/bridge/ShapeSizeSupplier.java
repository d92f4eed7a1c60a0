/*
 * Counts children of a VML shape on each get call: formulas for opcode 0 and anchorlock entries
 * for any other opcode, with the int result boxed.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class ShapeSizeSupplier implements Supplier {
    public final int opcode;
    public final CTShapeImpl shape;

    public ShapeSizeSupplier(CTShapeImpl shape, int opcode) {
        this.opcode = opcode;
        this.shape = shape;
    }

    /**
     * The count is read fresh on each call, so it reflects later insertions and removals.
     */
    @Override
    public Object get() {
        switch (opcode) {
            case 0:
                return shape.sizeOfFormulasArray();
            default:
                break;
        }
        return shape.sizeOfAnchorlockArray();
    }
}
