/*
 * Reads or creates one indexed child of a VML group, picking the operation by an opcode fixed when
 * the object is built. Opcodes 0, 2 and 4 insert a new wrap, top border or nested group at the
 * index and return it; 1 and 3 fetch an existing skew or right border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupChildAccessor implements Function {
    public final int opcode;
    public final CTGroupImpl group;

    public GroupChildAccessor(CTGroupImpl group, int opcode) {
        this.opcode = opcode;
        this.group = group;
    }

    @Override
    public Object apply(Object arg) {
        switch (opcode) {
            case 0:
                return group.insertNewWrap(((Integer) arg).intValue());
            case 1:
                return group.getSkewArray(((Integer) arg).intValue());
            case 2:
                return group.insertNewBordertop(((Integer) arg).intValue());
            case 3:
                return group.getBorderrightArray(((Integer) arg).intValue());
            case 4:
                return group.insertNewGroup(((Integer) arg).intValue());
            // Any opcode not listed above, including negatives, falls through to the stroke
            // lookup.
            default:
                break;
        }
        return group.getStrokeArray(((Integer) arg).intValue());
    }
}
