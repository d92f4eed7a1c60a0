/*
 * Wraps a CTRImpl as a raw BiConsumer that puts a value at a given index of its yearShort, cr or
 * object array, picked by the selector fixed at construction.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEmpty;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RSetter implements BiConsumer {
    public final int selector;
    public final CTRImpl target;

    public RSetter(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Selectors 0 and 1 expect a CTEmpty value and any other selector expects a CTObject, so
        // the caller must match the value type to the selector.
        switch (this.selector) {
            case 0:
                this.target.setYearShortArray((Integer) index, (CTEmpty) value);
                break;
            case 1:
                this.target.setCrArray((Integer) index, (CTEmpty) value);
                break;
            default:
                this.target.setObjectArray((Integer) index, (CTObject) value);
                break;
        }
    }
}
