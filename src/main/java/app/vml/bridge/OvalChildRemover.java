/*
 * Deletes the child at an Integer index from a VML oval: opcode 0 removes client data and every
 * other opcode removes a right border; nothing is returned.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

public final class OvalChildRemover implements Consumer {
    public final int opcode;
    public final CTOvalImpl oval;

    public OvalChildRemover(CTOvalImpl oval, int opcode) {
        this.opcode = opcode;
        this.oval = oval;
    }

    /**
     * A null or non-Integer argument fails before any removal.
     */
    @Override
    public void accept(Object arg) {
        switch (opcode) {
            case 0:
                oval.removeClientData(((Integer) arg).intValue());
                return;
            default:
                break;
        }
        oval.removeBorderright(((Integer) arg).intValue());
    }
}
