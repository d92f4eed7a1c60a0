/*
 * Counts children of a VML shapetype when get is called: opcode 0 gives the number of fill
 * elements and every other opcode gives the number of skew elements, returned as a boxed Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Supplier;

public final class ShapeTypeSizeSupplier implements Supplier {
    public final int opcode;
    public final CTShapetypeImpl shapeType;

    public ShapeTypeSizeSupplier(CTShapetypeImpl shapeType, int opcode) {
        this.opcode = opcode;
        this.shapeType = shapeType;
    }

    @Override
    public Object get() {
        switch (opcode) {
            case 0:
                return shapeType.sizeOfFillArray();
            default:
                break;
        }
        return shapeType.sizeOfSkewArray();
    }
}
