/*
 * Resolves an Integer index against a scheme color's transform lists, returned as Object.
 * Selectors 0, 2 and every value outside 0 to 3 insert a new element, and 1 and 3 read an existing
 * one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorValueFunction implements Function {

    public SchemeColorValueFunction(CTSchemeColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSchemeColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // For example, selector 2 with argument 0 puts a new greenOff element first in its list.
       return switch (which) {
            case 0 -> instance.insertNewHueOff((Integer) obj);
            case 1 -> instance.getLumArray((Integer) obj);
            case 2 -> instance.insertNewGreenOff((Integer) obj);
            case 3 -> instance.getSatModArray((Integer) obj);
            default -> instance.insertNewInv((Integer) obj);
       };
    }
}
