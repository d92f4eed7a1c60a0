/*
 * Maps an Integer index to an element of a VML line: selector 0 inserts and returns a new clip
 * path there, 1 returns the existing top border, and any other value inserts and returns a new
 * skew.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class ClippathSkewAccessor implements Function {
    public final CTLineImpl target;
    public final int selector;

    public ClippathSkewAccessor(CTLineImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        switch (selector) {
            case 0:
                return target.insertNewClippath(((Integer)value));
            case 1:
                return target.getBordertopArray(((Integer)value));
            default:
                return target.insertNewSkew(((Integer)value));
        }
    }
}
