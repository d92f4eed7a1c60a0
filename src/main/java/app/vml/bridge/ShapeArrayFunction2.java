/*
 * Applies an index-based operation to a VML shape through Function, chosen by selector: 0 inserts
 * new client data, 1 reads a top border, 2 inserts a new iscomment element, and any other value
 * reads a handles entry.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeArrayFunction2 implements Function {
    public final CTShapeImpl shape;
    public final int selector;

    public ShapeArrayFunction2(final CTShapeImpl shape, final int selector) {
        this.selector = selector;
        this.shape = shape;
    }

    @Override
    public final Object apply(final Object o) {
        final int selector = this.selector;
        final CTShapeImpl shape = this.shape;
        switch (selector) {
            case 0: {
                // The argument unboxes from an Integer, and null throws NullPointerException.
                return shape.insertNewClientData((int)o);
            }
            case 1: {
                return shape.getBordertopArray((int)o);
            }
            case 2: {
                return shape.insertNewIscomment((int)o);
            }
            default: {
                return shape.getHandlesArray((int)o);
            }
        }
    }
}
