/*
 * Adapts one CTRoundRectImpl into a BiConsumer taking an Integer index and an element: mode 0
 * calls setAnchorlockArray with a CTAnchorLock, and any other mode calls setTextpathArray with a
 * CTTextPath.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTTextPath;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import com.microsoft.schemas.office.word.CTAnchorLock;

import java.util.function.BiConsumer;

public final class RoundRectArraySetter2 implements BiConsumer {
    public final CTRoundRectImpl target;
    public final int mode;

    public RoundRectArraySetter2(CTRoundRectImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.mode) {
            case 0:
                this.target.setAnchorlockArray(((Integer) index).intValue(), (CTAnchorLock) value);
                return;
            default:
                this.target.setTextpathArray(((Integer) index).intValue(), (CTTextPath) value);
                return;
        }
    }
}
