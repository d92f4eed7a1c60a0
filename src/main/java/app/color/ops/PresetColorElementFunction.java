/*
 * Resolves an Integer index against a preset color's transform lists. The selector fixed at
 * construction picks the list and whether to insert a new element (1, 3) or fetch an existing one
 * (0, 2 and every other value).
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

public final class PresetColorElementFunction implements Function {

    public PresetColorElementFunction(CTPresetColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTPresetColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // A null or non-Integer argument throws before the color is touched.
       return switch (which) {
            case 0 -> instance.getGreenOffArray((Integer) obj);
            case 1 -> instance.insertNewBlueMod((Integer) obj);
            case 2 -> instance.getInvGammaArray((Integer) obj);
            case 3 -> instance.insertNewBlueOff((Integer) obj);
            default -> instance.getHueOffArray((Integer) obj);
       };
    }
}
