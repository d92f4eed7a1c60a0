/*
 * Makes a CTLineImpl act as a raw Consumer that removes the element at the given index from either
 * the imagedata list or the shadow list, chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class LineRemoveConsumer implements Consumer {
    public final int kind;
    public final CTLineImpl target;

    public LineRemoveConsumer(CTLineImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                target.removeImagedata((Integer) index);
                break;
            // Every kind except 0 removes a shadow, and a non-Integer index throws
            // ClassCastException.
            default:
                target.removeShadow((Integer) index);
                break;
        }
    }
}
