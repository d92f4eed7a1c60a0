/*
 * Exposes a VML line as a Function from an Integer index to a child element. Codes 0 and 2 insert
 * a new image data or shadow element at that index and return it, while code 1 and every other
 * code return the existing clip path or skew element there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineFunction implements Function {
    // selects the operation that apply performs on the target
    public final int method;
    public final CTLineImpl target;

    public LineFunction(CTLineImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return target.insertNewImagedata((Integer) arg);
            case 1:
                return target.getClippathArray(((Integer) arg).intValue());
            case 2:
                return target.insertNewShadow((Integer) arg);
            default:
                return target.getSkewArray(((Integer) arg).intValue());
        }
    }
}
