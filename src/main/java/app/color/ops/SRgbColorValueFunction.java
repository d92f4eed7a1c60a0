/*
 * Resolves an Integer index against an sRGB color's transform lists, returned as Object. Selectors
 * 0, 2 and every value outside 0 to 3 insert a new element, and 1 and 3 read an existing one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

public final class SRgbColorValueFunction implements Function {

    public SRgbColorValueFunction(CTSRgbColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSRgbColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // For example, selector 9 inserts a tint element at the given index.
       return switch (which) {
            case 0 -> instance.insertNewRedOff((Integer) obj);
            case 1 -> instance.getSatArray((Integer) obj);
            case 2 -> instance.insertNewGreen((Integer) obj);
            case 3 -> instance.getSatModArray((Integer) obj);
            default -> instance.insertNewTint((Integer) obj);
       };
    }
}
