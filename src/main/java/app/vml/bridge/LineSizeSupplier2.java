/*
 * Reports how many children of one kind a VML line holds: opcode 0 counts paths and every other
 * opcode counts wraps, with get boxing the int into an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class LineSizeSupplier2 implements Supplier {
    public final int opcode;
    public final CTLineImpl line;

    public LineSizeSupplier2(CTLineImpl line, int opcode) {
        this.opcode = opcode;
        this.line = line;
    }

    @Override
    public Object get() {
        switch (opcode) {
            case 0:
                return line.sizeOfPathArray();
            default:
                break;
        }
        return line.sizeOfWrapArray();
    }
}
