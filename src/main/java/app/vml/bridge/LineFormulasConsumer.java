/*
 * Wraps a CTLineImpl as a raw BiConsumer that writes a formulas element or an anchor lock into the
 * line at an Integer index.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.BiConsumer;

public final class LineFormulasConsumer implements BiConsumer {

    public final CTLineImpl target;
    // 0 = setFormulasArray, 1 = setAnchorlockArray
    public final int kind;

    public LineFormulasConsumer(CTLineImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index, Object value) {
        // Only kind 0 writes formulas. Every other kind value, not just 1, takes the anchor-lock
        // branch.
        if (kind == 0) {
            target.setFormulasArray((Integer) index, (CTFormulas) value);
        } else {
            // The value must be a CTAnchorLock here, or the cast throws
            // ClassCastException.
            target.setAnchorlockArray((Integer) index, (com.microsoft.schemas.office.word.CTAnchorLock) value);
        }
    }
}
