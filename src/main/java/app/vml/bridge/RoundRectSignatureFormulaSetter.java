/*
 * Adapts one CTRoundRectImpl into a BiConsumer taking an Integer index and a value: mode 0 stores
 * a CTSignatureLine through setSignaturelineArray, and every other mode stores a CTFormulas
 * through setFormulasArray.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import com.microsoft.schemas.office.office.CTSignatureLine;

import java.util.function.BiConsumer;

public final class RoundRectSignatureFormulaSetter implements BiConsumer {
    public final CTRoundRectImpl target;
    public final int mode;

    public RoundRectSignatureFormulaSetter(CTRoundRectImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        // Both casts run before the setter is called, so a mismatched index or value type throws
        // ClassCastException and the setter never runs.
        switch (this.mode) {
            case 0:
                this.target.setSignaturelineArray(((Integer) index).intValue(), (CTSignatureLine) value);
                return;
            default:
                this.target.setFormulasArray(((Integer) index).intValue(), (CTFormulas) value);
                return;
        }
    }
}
