/*
 * Replaces an element at a given position in either the alphaMod array or the sat array of a
 * scheme color, chosen by a kind fixed at construction. accept routes each (index, value) pair to
 * a private helper. The helper casts the arguments to that array's types and calls the color's
 * setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

// Forwards (index, value) to the alphaMod array setter when kind is 0, otherwise to sat.
public final class SchemeColorModSetter implements BiConsumer
{
    /**
     * 0 selects alphaMod; any other value selects sat.
     */
    public final int kind;
    public final CTSchemeColorImpl target;

    public SchemeColorModSetter(CTSchemeColorImpl target, int kind)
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
                applyAlphaMod(o, c);
                break;
            default:
                applySat(o, c);
                break;
        }
    }

    private void applySat(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setSatArray(index, obj);
    }

    private void applyAlphaMod(Object o, Object c)
    {
        var index = (Integer) o;
        // alphaMod holds CTPositivePercentage, so a value of any other type passed with kind 0
        // fails at this cast.
        var obj = (CTPositivePercentage) c;
        target.setAlphaModArray(index, obj);
    }
}
