/*
 * Removes one indexed child from a VML rectangle: opcode 0 deletes a textpath and any other opcode
 * deletes a wrap, with the index taken from an Integer argument.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Consumer;

public final class RectChildRemover implements Consumer {
    public final int opcode;
    public final CTRectImpl rect;

    public RectChildRemover(CTRectImpl rect, int opcode) {
        this.opcode = opcode;
        this.rect = rect;
    }

    /**
     * A null argument throws on unboxing before anything is removed.
     */
    @Override
    public void accept(Object arg) {
        switch (opcode) {
            case 0:
                rect.removeTextpath(((Integer) arg).intValue());
                return;
            default:
                break;
        }
        rect.removeWrap(((Integer) arg).intValue());
    }
}
