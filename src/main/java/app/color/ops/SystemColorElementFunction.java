/*
 * Resolves an Integer index against a system color's transform lists. Selectors 1 and 3 insert a
 * new element, and 0, 2 and every other value fetch the existing one at that index.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorElementFunction implements Function {

    public SystemColorElementFunction(CTSystemColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSystemColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // A null or non-Integer argument throws before the color is touched.
       return switch (which) {
            case 0 -> instance.getInvGammaArray((Integer) obj);
            case 1 -> instance.insertNewLumMod((Integer) obj);
            case 2 -> instance.getLumOffArray((Integer) obj);
            case 3 -> instance.insertNewGreenOff((Integer) obj);
            default -> instance.getLumArray((Integer) obj);
       };
    }
}
