/*
 * Wraps a CTShapetypeImpl as a raw Consumer that removes the text-path or wrap child at an Integer
 * index. Kind 0 removes a text path, and any other kind removes a wrap.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeTextpathRemoveConsumer implements Consumer {

    public final CTShapetypeImpl target;
    // 0 = removeTextpath, 1 = removeWrap
    public final int kind;

    public ShapetypeTextpathRemoveConsumer(CTShapetypeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index) {
        if (kind == 0) {
            target.removeTextpath((Integer) index);
        } else {
            target.removeWrap((Integer) index);
        }
    }
}
