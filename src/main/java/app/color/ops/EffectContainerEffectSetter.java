/*
 * Replaces an element at a given position in one of three repeated effect arrays of an effect
 * container. The kind set at construction picks the array on each accept call. Each private helper
 * casts the index and value to the types its array needs and then calls the container's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaFloorEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaInverseEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBiLevelEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

// Forwards (index, value) to the alphaInv, biLevel or (any other kind) alphaFloor array setter.
public final class EffectContainerEffectSetter implements BiConsumer
{
    /**
     * 0 selects alphaInv, 1 selects biLevel, and every other value, including 2 and negatives,
     * selects alphaFloor.
     */
    public final int kind;
    public final CTEffectContainerImpl target;

    public EffectContainerEffectSetter(CTEffectContainerImpl target, int kind)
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
                applyAlphaInverse(o, c);
                break;
            case 1:
                applyBiLevel(o, c);
                break;
            default:
                applyAlphaFloor(o, c);
                break;
        }
    }

    private void applyAlphaFloor(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter's int parameter.
        var index = (Integer) o;
        // The value's type must match the array that kind picks. For example, kind 1 with a
        // CTAlphaFloorEffect fails at the cast in applyBiLevel and writes nothing.
        var obj = (CTAlphaFloorEffect) c;
        target.setAlphaFloorArray(index, obj);
    }

    private void applyBiLevel(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTBiLevelEffect) c;
        target.setBiLevelArray(index, obj);
    }

    private void applyAlphaInverse(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTAlphaInverseEffect) c;
        target.setAlphaInvArray(index, obj);
    }
}
