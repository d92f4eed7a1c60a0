/*
 * Maps an Integer index to a child of a VML line: opcode 0 fetches an existing fill, 1 inserts a
 * new right border at that position, and every other opcode fetches a left border.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineChildAccessor implements Function {
    public final int opcode;
    public final CTLineImpl line;

    public LineChildAccessor(CTLineImpl line, int opcode) {
        this.opcode = opcode;
        this.line = line;
    }

    /**
     * A null argument fails on unboxing before the line is touched.
     */
    @Override
    public Object apply(Object arg) {
        switch (opcode) {
            case 0:
                return line.getFillArray(((Integer) arg).intValue());
            case 1:
                return line.insertNewBorderright(((Integer) arg).intValue());
            default:
                break;
        }
        return line.getBorderleftArray(((Integer) arg).intValue());
    }
}
