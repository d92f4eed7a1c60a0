/*
 * Replaces an element at a given position in either the lumMod array or the green percentage array
 * of an HSL color, chosen by a kind fixed at construction. accept hands each (index, value) pair
 * to a private helper, which casts the arguments and forwards them to the color.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

// Forwards (index, value) to the lumMod array setter when kind is 0, otherwise to green.
public final class HslColorModSetter implements BiConsumer
{
    /**
     * 0 selects lumMod; any other value selects green.
     */
    public final int kind;
    public final CTHslColorImpl target;

    public HslColorModSetter(CTHslColorImpl target, int kind)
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
                applyLumMod(o, c);
                break;
            default:
                applyGreen(o, c);
                break;
        }
    }

    private void applyGreen(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        // Both arrays hold CTPercentage, so this cast cannot catch a mismatched kind: the value is
        // written to whichever array kind points at.
        var obj = (CTPercentage) c;
        target.setGreenArray(index, obj);
    }

    private void applyLumMod(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setLumModArray(index, obj);
    }
}
