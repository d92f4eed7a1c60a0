/*
 * Removes the child at an Integer index from a VML rounded rectangle: opcode 0 removes an
 * anchorlock entry and every other opcode removes a textpath.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

public final class RoundRectChildRemover implements Consumer {
    public final int opcode;
    public final CTRoundRectImpl roundRect;

    public RoundRectChildRemover(CTRoundRectImpl roundRect, int opcode) {
        this.opcode = opcode;
        this.roundRect = roundRect;
    }

    /**
     * The opcode is fixed at construction, so each instance always removes the same kind of child.
     */
    @Override
    public void accept(Object arg) {
        switch (opcode) {
            case 0:
                roundRect.removeAnchorlock(((Integer) arg).intValue());
                return;
            default:
                break;
        }
        roundRect.removeTextpath(((Integer) arg).intValue());
    }
}
