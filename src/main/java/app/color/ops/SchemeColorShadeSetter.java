/*
 * Replaces an element at a given position in either the shade array or the green array of a scheme
 * color, chosen by a kind fixed at construction. accept passes each pair to a private helper. The
 * helper casts the raw index and value and calls the color's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

// Forwards (index, value) to the shade array setter when kind is 0, otherwise to green.
public final class SchemeColorShadeSetter implements BiConsumer
{
    /**
     * 0 selects shade; any other value selects green.
     */
    public final int kind;
    public final CTSchemeColorImpl target;

    public SchemeColorShadeSetter(CTSchemeColorImpl target, int kind)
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
                applyShade(o, c);
                break;
            default:
                applyGreen(o, c);
                break;
        }
    }

    private void applyShade(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        // With kind 0 the value must be a CTPositiveFixedPercentage; a plain CTPercentage meant
        // for green fails at this cast.
        var obj = (CTPositiveFixedPercentage) c;
        target.setShadeArray(index, obj);
    }

    private void applyGreen(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setGreenArray(index, obj);
    }
}
