/*
 * Maps an Integer index to a child of an effect container and returns it as an Object. The
 * selector fixed at construction decides whether a new element is inserted at that position or an
 * existing one is fetched.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerElementFunction2 implements Function {

    public EffectContainerElementFunction2(CTEffectContainerImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTEffectContainerImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // Selectors 1 and 3 only read; 0, 2 and every other value add an element, so calling apply
       // twice adds two.
       return switch (which) {
            case 0 -> instance.insertNewAlphaBiLevel((Integer) obj);
            case 1 -> instance.getContArray((Integer) obj);
            case 2 -> instance.insertNewGrayscl((Integer) obj);
            case 3 -> instance.getRelOffArray((Integer) obj);
            default -> instance.insertNewXfrm((Integer) obj);
       };
    }
}
