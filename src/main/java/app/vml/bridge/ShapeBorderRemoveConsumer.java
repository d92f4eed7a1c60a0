/*
 * Wraps a CTShapeImpl as a raw Consumer that removes the border-top or handles child at an Integer
 * index. Kind 0 removes border-top, and every other kind removes handles.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeBorderRemoveConsumer implements Consumer {

    public final CTShapeImpl target;
    // 0 = removeBordertop, 1 = removeHandles
    public final int kind;
    public ShapeBorderRemoveConsumer(CTShapeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index) {
        if (kind == 0) {
            target.removeBordertop((Integer) index);
        } else {
            target.removeHandles((Integer) index);
        }
    }
}
