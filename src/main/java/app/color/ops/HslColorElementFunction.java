/*
 * Resolves an Integer index against an HSL color's transform lists. Selectors 0 and 2 insert a new
 * element, and 1 and every other value return the element already at that position.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

public final class HslColorElementFunction implements Function {

    public HslColorElementFunction(CTHslColorImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTHslColorImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // For example, selector 2 with argument 0 places a new gray element first in its list.
       return switch (which) {
            case 0 -> instance.insertNewInvGamma((Integer) obj);
            case 1 -> instance.getCompArray((Integer) obj);
            case 2 -> instance.insertNewGray((Integer) obj);
            default -> instance.getAlphaArray((Integer) obj);
       };
    }
}
