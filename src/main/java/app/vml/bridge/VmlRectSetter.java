/*
 * Adapts two indexed setters of one VML rectangle to a BiConsumer: kind 0 replaces a clippath
 * entry and any other kind replaces a lock entry, in each case at the Integer position given as
 * the first argument.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTClipPath;
import com.microsoft.schemas.vml.impl.CTRectImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.office.CTLock;

public final class VmlRectSetter implements BiConsumer {
    public final int kind;
    public final CTRectImpl target;

    public VmlRectSetter(CTRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (kind) {
            case 0 -> setClippath(index, value);
            default -> {
                // A null index throws NullPointerException on unboxing, and a non-Integer index
                // throws ClassCastException.
                int i = (Integer) index;
                CTLock shp = (CTLock) value;
                target.setLockArray(i,shp);

            }
        }
    }

    private final void setClippath(Object position, Object element) {
        int index = ((int) position);
        CTClipPath value = (CTClipPath) element;
        target.setClippathArray(index, value);
    }
}
