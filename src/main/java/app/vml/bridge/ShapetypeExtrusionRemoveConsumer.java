/*
 * Wraps a CTShapetypeImpl as a raw Consumer that removes the extrusion or callout child at an
 * Integer index. Kind 0 removes an extrusion, and any other kind removes a callout.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeExtrusionRemoveConsumer implements Consumer {

    public final CTShapetypeImpl target;
    // 0 = removeExtrusion, 1 = removeCallout
    public final int kind;

    public ShapetypeExtrusionRemoveConsumer(CTShapetypeImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index) {
        if (kind == 0) {
            target.removeExtrusion((Integer) index);
        } else {
            target.removeCallout((Integer) index);
        }
    }
}
