/*
 * Replaces an element at a given position in either the fill array or the alphaMod array of an
 * effect container, depending on a kind fixed at construction. accept dispatches to one of two
 * private helpers. Each helper casts the raw arguments and forwards them to the container's array
 * setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFillEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

// Forwards (index, value) to the fill array setter when kind is 0, otherwise to alphaMod.
public final class EffectContainerFillSetter implements BiConsumer
{
    /**
     * 0 selects fill; any other value selects alphaMod.
     */
    public final int kind;
    public final CTEffectContainerImpl target;

    public EffectContainerFillSetter(CTEffectContainerImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o, Object c)
    {
        switch (kind)
        {
            case 0:
                applyFill(o, c);
                break;
            default:
                applyAlphaMod(o, c);
                break;
        }
    }

    private void applyAlphaMod(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException at this cast. A null index throws
        // NullPointerException when it is unboxed for the setter call.
        var index = (Integer) o;
        var obj = (CTAlphaModulateEffect) c;
        target.setAlphaModArray(index, obj);
    }

    private void applyFill(Object o, Object c)
    {
        var index = (Integer) o;
        // When kind is 0 the value must be a CTFillEffect; any other type throws
        // ClassCastException here.
        var obj = (CTFillEffect) c;
        target.setFillArray(index, obj);
    }
}
