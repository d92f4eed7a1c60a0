package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

/**
 * Inserts or fetches an element of the captured shape at the given position,
 * with the element kind chosen by {@code index}.
 */
public final class ShapeAccessor2 implements Function {
    public final int index;
    public final CTShapeImpl target;

    public ShapeAccessor2(CTShapeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(Object a) {
        // Cases 0 and 2 insert a new element at the position and return it; 1 and default only
        // read an existing one. Any index above 2, or negative, reads borderright.
        switch (this.index) {
        case 0 -> {
            return this.target.insertNewFormulas(((Integer)a).intValue());
        }
        case 1 -> {
            return this.target.getTextdataArray(((Integer)a).intValue());
        }
        case 2 -> {
            return this.target.insertNewAnchorlock(((Integer)a).intValue());
        }
        default -> {
            return this.target.getBorderrightArray(((Integer)a).intValue());
        }
        }
    }
}
