/*
 * Removes the child at an Integer index from a VML rounded rectangle: opcode 0 removes a
 * signatureline and any other opcode removes a formulas element.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Consumer;

public final class RoundRectLineRemover implements Consumer {
    public final int opcode;
    public final CTRoundRectImpl roundRect;

    public RoundRectLineRemover(CTRoundRectImpl roundRect, int opcode) {
        this.opcode = opcode;
        this.roundRect = roundRect;
    }

    /**
     * The index must be an Integer; a Long or a null argument fails on cast or unboxing before any
     * removal.
     */
    @Override
    public void accept(Object arg) {
        switch (opcode) {
            case 0:
                roundRect.removeSignatureline(((Integer) arg).intValue());
                return;
            default:
                break;
        }
        roundRect.removeFormulas(((Integer) arg).intValue());
    }
}
