/*
 * Adapts a CTOvalImpl to a raw BiConsumer that takes an index and a value and writes the value
 * into the stroke array or the imagedata array at that index, as chosen by kind.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTImageData;
import com.microsoft.schemas.vml.CTStroke;
import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.BiConsumer;

public final class OvalSetArrayConsumer implements BiConsumer {
    public final int kind;
    public final CTOvalImpl target;

    public OvalSetArrayConsumer(CTOvalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                target.setStrokeArray((Integer) index, (CTStroke) value);
                break;
            // Any kind other than 0 takes this path. The value must be a CTImageData or null, or
            // the cast throws ClassCastException before the oval is touched.
            default:
                target.setImagedataArray((Integer) index, (CTImageData) value);
                break;
        }
    }
}
