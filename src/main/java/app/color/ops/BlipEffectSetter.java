/*
 * Writes an effect into a blip at a given position, choosing between two repeated child arrays by
 * a kind fixed at construction. accept routes each (index, value) pair to a private helper. The
 * helper casts both arguments and calls the matching array setter on the blip.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaCeilingEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFillOverlayEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

// Forwards (index, value) to the fillOverlay array setter when kind is 0, otherwise to alphaCeiling.
public final class BlipEffectSetter implements BiConsumer
{
    /**
     * 0 selects fillOverlay; any other value, such as 1 or -5, selects alphaCeiling.
     */
    public final int kind;
    public final CTBlipImpl target;

    public BlipEffectSetter(CTBlipImpl target, int kind)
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
                applyAlphaCeiling(o, c);
                break;
        }
    }

    private void applyAlphaCeiling(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index passes this cast but
        // throws NullPointerException when it is unboxed for the int parameter of the setter.
        var index = (Integer) o;
        // With a non-zero kind the value must be a CTAlphaCeilingEffect, so a CTFillOverlayEffect
        // passed with kind 1 fails at this cast and nothing is written.
        var obj = (CTAlphaCeilingEffect) c;
        target.setAlphaCeilingArray(index, obj);
    }

    private void applyFillOverlay(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTFillOverlayEffect) c;
        target.setFillOverlayArray(index, obj);
    }

}
