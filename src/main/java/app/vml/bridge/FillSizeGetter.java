/*
 * Counts one kind of child element on a VML shape for a no-argument Supplier caller: selector 0
 * counts fill entries, and any other value, such as 1 or -1, counts ink entries.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Supplier;

public final class FillSizeGetter implements Supplier {
    public final CTShapeImpl shape;
    public final int selector;

    public FillSizeGetter(final CTShapeImpl shape, final int selector) {
        this.selector = selector;
        this.shape = shape;
    }

    @Override
    public final Object get() {
        final int selector = this.selector;
        final CTShapeImpl shape = this.shape;
        int n;
        switch (selector) {
            case 0: {
                n = shape.sizeOfFillArray();
                break;
            }
            default: {
                n = shape.sizeOfInkArray();
                break;
            }
        }
        // The int count is boxed to Integer, because a raw Supplier returns Object.
        return n;
    }
}
