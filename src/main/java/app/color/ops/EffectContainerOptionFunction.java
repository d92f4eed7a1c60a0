/*
 * Turns an Integer index into an effect container child, chosen by the fixed selector: 0 and 2
 * insert a new element at that index, and 1 and every other value read an existing one.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

public final class EffectContainerOptionFunction implements Function {

    public EffectContainerOptionFunction(CTEffectContainerImpl instance, int which) {
        this.which = which;
        this.instance = instance;
    }

    public final CTEffectContainerImpl instance;
    public final int which;

    @Override
    public final Object apply(Object obj) {
       // The cast throws ClassCastException on a non-Integer argument, and unboxing throws on
       // null, before the container is used.
       return switch (which) {
            case 0 -> instance.insertNewAlphaCeiling((Integer) obj);
            case 1 -> instance.getDuotoneArray((Integer) obj);
            case 2 -> instance.insertNewLum((Integer) obj);
            default -> instance.getSoftEdgeArray((Integer) obj);
       };
    }
}
