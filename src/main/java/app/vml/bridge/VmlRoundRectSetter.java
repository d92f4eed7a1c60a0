/*
 * Adapts two indexed setters of one VML rounded rectangle to a BiConsumer. Kind 0 writes a
 * clippath entry and every other kind writes a skew entry, at the Integer position passed first.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTClipPath;
import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

public final class VmlRoundRectSetter implements BiConsumer {
    public final int kind;
    public final CTRoundRectImpl target;

    public VmlRoundRectSetter(CTRoundRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> setClippath(index, value);
            // Any nonzero kind, negative ones included, reaches setSkew.
            default -> setSkew(index, value);
        }
    }

    private final void setSkew(Object position, Object element) {
        // Casting the Object straight to int unboxes it, so a null position throws
        // NullPointerException and a non-Integer position throws ClassCastException.
        int index = ((int) position);
        CTSkew value = (CTSkew) element;
        target.setSkewArray(index, value);
    }

    private final void setClippath(Object position, Object element) {
        int index = ((int) position);
        CTClipPath value = (CTClipPath) element;
        target.setClippathArray(index, value);
    }

}
