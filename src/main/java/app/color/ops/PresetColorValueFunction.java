/*
 * Resolves an Integer index against a preset color's transform lists, returned as Object.
 * Selectors 0, 2 and every value outside 0 to 3 insert a new element, and 1 and 3 fetch the
 * existing one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorValueFunction implements Function {

    public PresetColorValueFunction(CTPresetColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTPresetColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // A default selector such as 7 inserts an alphaOff element at the given index.
       return switch (which) {
            case 0 -> instance.insertNewInv((Integer) obj);
            case 1 -> instance.getGreenModArray((Integer) obj);
            case 2 -> instance.insertNewTint((Integer) obj);
            case 3 -> instance.getSatOffArray((Integer) obj);
            default -> instance.insertNewAlphaOff((Integer) obj);
       };
    }
}
