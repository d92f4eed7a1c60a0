/*
 * Wraps a CTShapeImpl as a raw Consumer that deletes the shadow or text-box child at an Integer
 * index. Kind 0 chooses shadow, and any other value chooses text box.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeRemoveConsumer2 implements Consumer {

    public final CTShapeImpl target;
    // 0 = removeShadow, 1 = removeTextbox
    public final int kind;

    public ShapeRemoveConsumer2(CTShapeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index) {
        if (kind == 0) {
            target.removeShadow((Integer) index);
        } else {
            target.removeTextbox((Integer) index);
        }
    }
}
