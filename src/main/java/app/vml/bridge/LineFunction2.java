/*
 * Adapts a CTLineImpl to a raw Function from an Integer index to an element. Kinds 0 and 2 call
 * insertNew methods, while kind 1 and the default read existing array entries.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

public final class LineFunction2 implements Function {
    public final int kind;
    public final CTLineImpl target;

    public LineFunction2(CTLineImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return target.insertNewHandles((Integer) index);
            case 1:
                return target.getBorderbottomArray((Integer) index);
            case 2:
                return target.insertNewLock((Integer) index);
            // Any kind outside 0 to 2 reads the textbox array. A null index fails on unboxing.
            default:
                return target.getTextboxArray((Integer) index);
        }
    }
}
