/*
 * For a VML oval, turns an Integer index into a child: opcode 0 fetches a callout, 1 inserts a new
 * bottom border at that position and returns it, and any other opcode fetches a textpath.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalChildAccessor implements Function {
    public final int opcode;
    public final CTOvalImpl oval;

    public OvalChildAccessor(CTOvalImpl oval, int opcode) {
        this.opcode = opcode;
        this.oval = oval;
    }

    /**
     * The opcode is final, so each instance always performs the same one of these three
     * operations.
     */
    @Override
    public Object apply(Object arg) {
        switch (opcode) {
            case 0:
                return oval.getCalloutArray(((Integer) arg).intValue());
            case 1:
                return oval.insertNewBorderbottom(((Integer) arg).intValue());
            default:
                break;
        }
        return oval.getTextpathArray(((Integer) arg).intValue());
    }
}
