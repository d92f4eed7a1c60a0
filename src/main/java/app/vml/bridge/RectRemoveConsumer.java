/*
 * Makes a CTRectImpl act as a raw Consumer that removes the callout (kind 0) or the textdata
 * element (any other kind) at the given Integer index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Consumer;

public final class RectRemoveConsumer implements Consumer {
    public final int kind;
    public final CTRectImpl target;

    public RectRemoveConsumer(CTRectImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                target.removeCallout((Integer) index);
                break;
            // A non-Integer argument throws ClassCastException, and a null throws
            // NullPointerException on unboxing.
            default:
                target.removeTextdata((Integer) index);
                break;
        }
    }
}
