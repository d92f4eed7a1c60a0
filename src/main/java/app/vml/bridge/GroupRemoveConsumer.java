/*
 * Wraps a VML group so that one Consumer call removes the child at a given index. The method code
 * chosen at construction decides whether handles, fill or line elements are removed.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.Consumer;

public final class GroupRemoveConsumer implements Consumer {
    // selects the operation that accept performs on the target
    public final int method;
    public final CTGroupImpl target;

    public GroupRemoveConsumer(CTGroupImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.method) {
            case 0:
                target.removeHandles((Integer) index);
                break;
            case 1:
                target.removeFill((Integer) index);
                break;
            // Any code other than 0 or 1 ends here, so method 5 also removes a line.
            default:
                target.removeLine((Integer) index);
                break;
        }
    }
}
