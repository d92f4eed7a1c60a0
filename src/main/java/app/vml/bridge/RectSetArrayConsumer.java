/*
 * Adapts a CTRectImpl to a raw BiConsumer that writes a value at an index of the fill array (kind
 * 0) or of the path array (any other kind).
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFill;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

public final class RectSetArrayConsumer implements BiConsumer {
    public final int kind;
    public final CTRectImpl target;

    public RectSetArrayConsumer(CTRectImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            // The value's cast to CTFill or CTPath runs before the setter, so a value of the wrong
            // type throws without changing the rect.
            case 0:
                target.setFillArray((Integer) index, (CTFill) value);
                break;
            default:
                target.setPathArray((Integer) index, (CTPath) value);
                break;
        }
    }
}
