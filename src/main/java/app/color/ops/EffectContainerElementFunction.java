package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Gets or inserts an element of a {@code CT_EffectContainer} list by index; {@code mode}
 * selects the list and the operation.
 *
 */
public final class EffectContainerElementFunction implements Function {
    public final int mode;
    public final CTEffectContainerImpl target;

    public EffectContainerElementFunction(final CTEffectContainerImpl target,
                                          final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object t) {
        // Modes 0 and 2 only read. Modes 1 and 3 insert a new Duotone or SoftEdge at the index and
        // return it. Any other value, negative included, reads Reflection.
        switch (mode) {
            case 0: return target.getAlphaReplArray((Integer) t);
            case 1: return target.insertNewDuotone((Integer) t);
            case 2: return target.getInnerShdwArray((Integer) t);
            case 3: return target.insertNewSoftEdge((Integer) t);
            default: return target.getReflectionArray((Integer) t);
        }
    }
}
