/*
 * Replaces an element at a given position in either the fillOverlay array or the effect-reference
 * array of an effect container. The kind chosen at construction decides the array for every accept
 * call. The private helpers cast the raw index and value before calling the container's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTEffectReference;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFillOverlayEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

// Forwards (index, value) to the fillOverlay array setter when kind is 0, otherwise to effect.
public final class EffectContainerReferenceSetter implements BiConsumer
{
    /**
     * 0 selects fillOverlay; any other value selects the effect array.
     */
    public final int kind;
    public final CTEffectContainerImpl target;

    public EffectContainerReferenceSetter(CTEffectContainerImpl target, int kind)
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
                applyFillOverlay(o, c);
                break;
            default:
                applyEffectReference(o, c);
                break;
        }
    }

    private void applyEffectReference(Object o, Object c)
    {
        // A non-Integer index fails at this cast. A null index fails with NullPointerException
        // when it is unboxed for the setter.
        var index = (Integer) o;
        // With a non-zero kind the value must be a CTEffectReference; passing a
        // CTFillOverlayEffect fails at this cast.
        var obj = (CTEffectReference) c;
        target.setEffectArray(index, obj);
    }

    private void applyFillOverlay(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTFillOverlayEffect) c;
        target.setFillOverlayArray(index, obj);
    }
}
