package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTShapetypeImpl;

import java.util.function.Function;

/**
 * Inserts or fetches an element of the captured shape type at the given position,
 * with the element kind chosen by {@code index}.
 */
public final class ShapetypeAccessor3 implements Function {
    public final int index;
    public final CTShapetypeImpl target;

    public ShapetypeAccessor3(CTShapetypeImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object apply(Object a) {
        // Cases 0 and 2 insert a new fill or skew at the position and return it; 1 and default
        // read an existing element. Any other index reads imagedata.
        switch (this.index) {
        case 0 -> {
            return this.target.insertNewFill(((Integer)a).intValue());
        }
        case 1 -> {
            return this.target.getBorderrightArray(((Integer)a).intValue());
        }
        case 2 -> {
            return this.target.insertNewSkew(((Integer)a).intValue());
        }
        default -> {
            return this.target.getImagedataArray(((Integer)a).intValue());
        }
        }
    }
}
