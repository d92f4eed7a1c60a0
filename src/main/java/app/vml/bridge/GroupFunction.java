/*
 * Adapts a CTGroupImpl to a raw Function whose argument is an element index. The kind fixed at
 * construction selects which indexed group accessor apply calls, and that accessor's result is
 * returned as an Object.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Function;

public final class GroupFunction implements Function {
    public final int kind;
    public final CTGroupImpl target;

    public GroupFunction(CTGroupImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        // index must be a non-null Integer, because a null fails on unboxing with
        // NullPointerException.
        switch (this.kind) {
            case 0:
                return target.insertNewBorderleft((Integer) index);
            case 1:
                return target.getShadowArray((Integer) index);
            case 2:
                return target.insertNewTextdata((Integer) index);
            case 3:
                return target.getClippathArray((Integer) index);
            // Every kind outside 0 to 3, negative values included, lands here, so kind 9 behaves
            // exactly like kind 4.
            default:
                return target.insertNewLock((Integer) index);
        }
    }
}
