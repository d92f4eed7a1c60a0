/*
 * Resolves an Integer index against a VML shape's child lists: opcodes 0 and 2 insert a new skew
 * or lock at that position and return it, 1 fetches a bottom border, and any other opcode fetches
 * a left border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeChildAccessor implements Function {
    public final int opcode;
    public final CTShapeImpl shape;

    public ShapeChildAccessor(CTShapeImpl shape, int opcode) {
        this.opcode = opcode;
        this.shape = shape;
    }

    @Override
    public Object apply(Object arg) {
        switch (opcode) {
            case 0:
                return shape.insertNewSkew(((Integer) arg).intValue());
            case 1:
                return shape.getBorderbottomArray(((Integer) arg).intValue());
            case 2:
                return shape.insertNewLock(((Integer) arg).intValue());
            default:
                break;
        }
        return shape.getBorderleftArray(((Integer) arg).intValue());
    }
}
