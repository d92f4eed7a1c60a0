/*
 * Makes a CTOvalImpl act as a raw Consumer that removes the callout (kind 0) or the textpath (any
 * other kind) at the given Integer index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Consumer;

public final class OvalRemoveConsumer implements Consumer {
    public final int kind;
    public final CTOvalImpl target;

    public OvalRemoveConsumer(CTOvalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.kind) {
            case 0:
                target.removeCallout((Integer) index);
                break;
            // A null index throws NullPointerException on unboxing before any removal happens.
            default:
                target.removeTextpath((Integer) index);
                break;
        }
    }
}
