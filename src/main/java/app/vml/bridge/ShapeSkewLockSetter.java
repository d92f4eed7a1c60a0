/*
 * Adapts one CTShapeImpl into a BiConsumer taking an Integer index and a value: mode 0 goes
 * through setSkew to setSkewArray with a CTSkew, and any other mode calls setLockArray with a
 * CTLock.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTSkew;
import com.microsoft.schemas.vml.impl.CTShapeImpl;

import com.microsoft.schemas.office.office.CTLock;

import java.util.function.BiConsumer;

public final class ShapeSkewLockSetter implements BiConsumer {
    public final CTShapeImpl target;
    public final int mode;

    public ShapeSkewLockSetter(CTShapeImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Unboxes the index before casting the value, so a non-Integer index fails first.
     */
    private final void setSkew(Object value, Object skew) {
        int intValue = ((Integer) value).intValue();
        this.target.setSkewArray(intValue, (CTSkew) skew);
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.mode) {
            case 0:
                setSkew(index, value);
                return;
            default:
                this.target.setLockArray(((Integer) index).intValue(), (CTLock) value);
                return;
        }
    }
}
