/*
 * Wraps a VML shape type so that one Consumer call removes the child at an Integer index. Code 0
 * removes a stroke and every other code removes a left border, matching the elements
 * ShapetypeFunction inserts under codes 0 and 2.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Consumer;

public final class ShapetypeRemoveConsumer implements Consumer {
    // selects the operation that accept performs on the target
    public final int method;
    public final CTShapetypeImpl target;

    public ShapetypeRemoveConsumer(CTShapetypeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    @Override
    public final void accept(Object index) {
        switch (this.method) {
            case 0:
                target.removeStroke((Integer) index);
                break;
            default:
                target.removeBorderleft((Integer) index);
                break;
        }
    }

}
