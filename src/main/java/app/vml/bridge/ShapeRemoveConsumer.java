/*
 * Wraps a VML shape so that one Consumer call removes the child at an Integer index. Code 0
 * removes an equation XML entry and every other code removes a stroke, matching what ShapeFunction
 * inserts under codes 0 and 2.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Consumer;

public final class ShapeRemoveConsumer implements Consumer {
    // selects the operation that accept performs on the target
    public final int method;
    public final CTShapeImpl target;

    public ShapeRemoveConsumer(CTShapeImpl target, int method) {
        this.method = method;
        this.target = target;
    }

    /**
     * A null or non-Integer index fails before anything is removed.
     */
    @Override
    public final void accept(Object index) {
        switch (this.method) {
            case 0:
                target.removeEquationxml((Integer) index);
                break;
            default:
                target.removeStroke((Integer) index);
                break;
        }
    }
}
