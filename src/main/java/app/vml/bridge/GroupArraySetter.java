/*
 * Replaces one indexed child of a VML group element, choosing the child list by the opcode fixed
 * at construction: opcode 0 sets a handles entry, 1 sets a fill, and any other value sets a line.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTHandles;
import com.microsoft.schemas.vml.CTLine;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupArraySetter implements BiConsumer {
    public final int opcode;
    public final CTGroupImpl group;

    public GroupArraySetter(CTGroupImpl group, int opcode) {
        this.opcode = opcode;
        this.group = group;
    }

    /**
     * Both arguments arrive untyped, so index must be an Integer and value must be the child type
     * for the opcode, or the casts throw ClassCastException; a null index throws on unboxing.
     */
    @Override
    public void accept(Object index, Object value) {
        switch (opcode) {
            case 0:
                group.setHandlesArray(((Integer) index).intValue(), (CTHandles) value);
                return;
            case 1:
                group.setFillArray(((Integer) index).intValue(), (CTFill) value);
                return;
            default:
                break;
        }
        group.setLineArray(((Integer) index).intValue(), (CTLine) value);
    }
}
