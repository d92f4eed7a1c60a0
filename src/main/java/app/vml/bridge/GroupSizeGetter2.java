/*
 * Reports how many shape, client data or round-rectangle children a VML group holds, chosen by the
 * fixed selector, and returns the count boxed as an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Supplier;

public final class GroupSizeGetter2 implements Supplier {
    public final CTGroupImpl group;
    public final int selector;

    public GroupSizeGetter2(final CTGroupImpl group, final int selector) {
        this.selector = selector;
        this.group = group;
    }

    @Override
    public final Object get() {
        final int selector = this.selector;
        final CTGroupImpl group = this.group;
        int n;
        switch (selector) {
            case 0: {
                n = group.sizeOfShapeArray();
                break;
            }
            case 1: {
                n = group.sizeOfClientDataArray();
                break;
            }
            // Every selector other than 0 and 1 lands here, so 2, 7 and -1 all count round
            // rectangles.
            default: {
                n = group.sizeOfRoundrectArray();
                break;
            }
        }
        return n;
    }
}
