/*
 * Adapts a CTRectImpl to a raw Function from an Integer index to an element. Kind 1 reads the
 * extrusion array, and the other kinds insert new fill or path entries.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.Function;

public final class RectFunction2 implements Function {
    public final int kind;
    public final CTRectImpl target;

    public RectFunction2(CTRectImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return target.insertNewFill((Integer) index);
            case 1:
                return target.getExtrusionArray((Integer) index);
            // Every kind outside 0 and 1 inserts a path, so an unexpected kind silently becomes a
            // path insert.
            default:
                return target.insertNewPath((Integer) index);
        }
    }
}
