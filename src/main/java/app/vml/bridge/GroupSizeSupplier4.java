/*
 * Returns, boxed as an Integer, the number of children in one list of a fixed CTGroupImpl, chosen
 * by the selector given at construction.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

/**
 * Size suppliers for misc child collections in `CTGroupImpl` (borderbottom/anchorlock).
 */
public final class GroupSizeSupplier4 implements Supplier<Object> {
    static final int SIZE_BORDERBOTTOM = 0;

    public final int selector;
    public final CTGroupImpl target;

    public GroupSizeSupplier4(CTGroupImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public Object get() {
        return switch (selector) {
            case SIZE_BORDERBOTTOM -> this.target.sizeOfBorderbottomArray();
            // Any selector other than 0, including negatives, counts anchorlock children.
            default -> this.target.sizeOfAnchorlockArray();
        };
    }
}
