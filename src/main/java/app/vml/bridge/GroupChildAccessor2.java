/*
 * Adapts one CTGroupImpl into a Function whose mode, fixed at construction, picks the call made
 * with the Integer passed to apply: 0 calls insertNewImagedata, 1 getTextpathArray, 2
 * insertNewSignatureline, 3 getArcArray, and any other value insertNewRect.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupChildAccessor2 implements Function {
    public final CTGroupImpl target;
    public final int mode;

    public GroupChildAccessor2(CTGroupImpl target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return this.target.insertNewImagedata((Integer) obj);
            case 1:
                return this.target.getTextpathArray(((Integer) obj).intValue());
            case 2:
                return this.target.insertNewSignatureline((Integer) obj);
            case 3:
                return this.target.getArcArray(((Integer) obj).intValue());
            default:
                return this.target.insertNewRect((Integer) obj);
        }
    }
}
