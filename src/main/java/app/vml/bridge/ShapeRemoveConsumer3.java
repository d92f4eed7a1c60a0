/*
 * Removes the entry at the slot given by position from a CTShapeImpl's clientData list (selector
 * 0) or iscomment list (any other selector).
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeRemoveConsumer3 implements Consumer {
    public final int index;
    public final CTShapeImpl target;

    public ShapeRemoveConsumer3(CTShapeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object position) {
        int i = this.index;
        CTShapeImpl cTShapeImpl = this.target;
        switch (i) {
            case 0:
                cTShapeImpl.removeClientData(((Integer) position).intValue());
                return;
            default:
                cTShapeImpl.removeIscomment(((Integer) position).intValue());
                return;
        }
    }
}
