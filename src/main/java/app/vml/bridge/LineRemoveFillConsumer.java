/*
 * Makes a CTLineImpl act as a raw Consumer that removes, by Integer index, either a fill element
 * (kind 0) or a borderleft element (any other kind).
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Consumer;

public final class LineRemoveFillConsumer implements Consumer {
    public final int kind;
    public final CTLineImpl target;

    public LineRemoveFillConsumer(CTLineImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                target.removeFill((Integer) index);
                break;
            // The default branch also catches negative and out-of-range kinds.
            default:
                target.removeBorderleft((Integer) index);
                break;
        }
    }
}
