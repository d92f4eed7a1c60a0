/*
 * Resolves an Integer index against an scRGB color's transform lists, returned as Object.
 * Selectors 0, 2 and every value outside 0 to 3 insert a new element, and 1 and 3 fetch an
 * existing one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorValueFunction implements Function {

    public ScRgbColorValueFunction(CTScRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTScRgbColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // For example, selector 4 inserts a sat element at the given index.
       return switch (which) {
            case 0 -> instance.insertNewRedMod((Integer) obj);
            case 1 -> instance.getInvGammaArray((Integer) obj);
            case 2 -> instance.insertNewTint((Integer) obj);
            case 3 -> instance.getLumOffArray((Integer) obj);
            default -> instance.insertNewSat((Integer) obj);
       };
    }
}
