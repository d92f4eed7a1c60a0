/*
 * Resolves an Integer index against a scheme color's transform lists. Selectors 1 and 3 insert a
 * new element, and 0, 2 and every other value return the element already at that position.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorElementFunction implements Function {

    public SchemeColorElementFunction(CTSchemeColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTSchemeColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // The index must be a non-null Integer, or the cast or unboxing throws first.
       return switch (which) {
            case 0 -> instance.getCompArray((Integer) obj);
            case 1 -> instance.insertNewHue((Integer) obj);
            case 2 -> instance.getHueModArray((Integer) obj);
            case 3 -> instance.insertNewSatOff((Integer) obj);
            default -> instance.getRedOffArray((Integer) obj);
       };
    }
}
