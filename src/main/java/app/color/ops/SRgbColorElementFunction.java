/*
 * Resolves an Integer index against an sRGB color's transform lists. The fixed selector picks the
 * list: 1 and 3 insert a new element, and 0, 2 and every other value fetch one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorElementFunction implements Function {

    public SRgbColorElementFunction(CTSRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSRgbColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // The index must be a non-null Integer, or the cast or unboxing throws first.
       return switch (which) {
            case 0 -> instance.getLumOffArray((Integer) obj);
            case 1 -> instance.insertNewRedMod((Integer) obj);
            case 2 -> instance.getInvGammaArray((Integer) obj);
            case 3 -> instance.insertNewRed((Integer) obj);
            default -> instance.getAlphaOffArray((Integer) obj);
       };
    }
}
