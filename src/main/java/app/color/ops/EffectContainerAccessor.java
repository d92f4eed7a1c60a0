package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

/**
 * Gets or inserts an element of a {@code CT_EffectContainer} list by index; {@code mode}
 * selects the list and the operation.
 *
 */
public final class EffectContainerAccessor implements Function {
    public final int mode;
    public final CTEffectContainerImpl target;

    public EffectContainerAccessor(final CTEffectContainerImpl target,
                                   final int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object apply(final Object t) {
        // Modes 0, 2 and 4 insert a new AlphaInv, BiLevel or AlphaFloor at the index and return
        // it. Modes 1 and 3 only read. Any other value reads Hsl.
        switch (mode) {
            case 0: return target.insertNewAlphaInv((Integer) t);
            case 1: return target.getAlphaOutsetArray((Integer) t);
            case 2: return target.insertNewBiLevel((Integer) t);
            case 3: return target.getBlendArray((Integer) t);
            case 4: return target.insertNewAlphaFloor((Integer) t);
            default: return target.getHslArray((Integer) t);
        }
    }
}
