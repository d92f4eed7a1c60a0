/*
 * Adapts a CTShapeImpl to a raw Function from an Integer index to an element. Kinds 0 and 2 read
 * the shadow and textbox arrays, while kind 1 and the default insert imagedata or path entries.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class ShapeFunction2 implements Function {
    public final int kind;
    public final CTShapeImpl target;

    public ShapeFunction2(CTShapeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return target.getShadowArray((Integer) index);
            case 1:
                return target.insertNewImagedata((Integer) index);
            case 2:
                return target.getTextboxArray((Integer) index);
            // Any kind outside 0 to 2, negative values included, inserts a path at the index.
            default:
                return target.insertNewPath((Integer) index);
        }
    }
}
