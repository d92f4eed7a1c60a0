/*
 * Adapts one CTShapetypeImpl into a Function taking an Integer index: mode 0 calls insertNewLock,
 * 1 getClippathArray, 2 insertNewShadow and any other mode getHandlesArray, returning the target's
 * result.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

public final class ShapetypeChildAccessor implements Function {
    public final CTShapetypeImpl target;
    public final int mode;

    public ShapetypeChildAccessor(CTShapetypeImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        // The mode is final, so a given instance always makes the same call on its target.
        switch (this.mode) {
            case 0:
                return this.target.insertNewLock((Integer) obj);
            case 1:
                return this.target.getClippathArray(((Integer) obj).intValue());
            case 2:
                return this.target.insertNewShadow((Integer) obj);
            default:
                return this.target.getHandlesArray(((Integer) obj).intValue());
        }
    }
}
