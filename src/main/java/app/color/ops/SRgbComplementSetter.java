/*
 * Replaces an element at a given position in either the comp array or the blueMod array of an sRGB
 * color, chosen by a kind fixed at construction. accept dispatches each pair to a private helper.
 * The helper casts the raw arguments to the array's element type and calls the color's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

// Forwards (index, value) to the comp array setter when kind is 0, otherwise to blueMod.
public final class SRgbComplementSetter implements BiConsumer
{
    /**
     * 0 selects comp; any other value selects blueMod.
     */
    public final int kind;
    public final CTSRgbColorImpl target;

    public SRgbComplementSetter(CTSRgbColorImpl target, int kind)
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
                applyComplement(o, c);
                break;
            default:
                applyBlueMod(o, c);
                break;
        }
    }

    private void applyBlueMod(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setBlueModArray(index, obj);
    }

    private void applyComplement(Object o, Object c)
    {
        var index = (Integer) o;
        // With kind 0 the value must be a CTComplementTransform; a CTPercentage fails at this
        // cast.
        var obj = (CTComplementTransform) c;
        target.setCompArray(index, obj);
    }
}
