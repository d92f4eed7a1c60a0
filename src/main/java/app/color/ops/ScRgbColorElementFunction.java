/*
 * Resolves an Integer index against an scRGB color's transform lists. Selectors 1 and 3 insert a
 * new element, and 0, 2 and every other value fetch the existing one at that index.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

public final class ScRgbColorElementFunction implements Function {

    public ScRgbColorElementFunction(CTScRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTScRgbColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // A null or non-Integer argument throws before the color is touched.
       return switch (which) {
            case 0 -> instance.getHueOffArray((Integer) obj);
            case 1 -> instance.insertNewGamma((Integer) obj);
            case 2 -> instance.getAlphaModArray((Integer) obj);
            case 3 -> instance.insertNewAlphaOff((Integer) obj);
            default -> instance.getInvArray((Integer) obj);
       };
    }
}
