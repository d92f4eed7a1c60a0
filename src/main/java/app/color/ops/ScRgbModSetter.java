/*
 * Replaces an element at a given position in either the hueMod array or the blueMod array of an
 * scRGB color. These are the arrays that ScRgbColorHueAccessor inserts into with kinds 0 and 2.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

// Forwards (index, value) to the hueMod array setter when kind is 0, otherwise to blueMod.
public final class ScRgbModSetter implements BiConsumer
{
    /**
     * 0 selects hueMod; any other value selects blueMod.
     */
    public final int kind;
    public final CTScRgbColorImpl target;

    public ScRgbModSetter(CTScRgbColorImpl target, int kind)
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
                // Casting the raw Object to int unboxes it through Integer. A non-Integer index
                // throws ClassCastException, and null throws NullPointerException, before the
                // setter runs.
                target.setHueModArray((int) o, (CTPositivePercentage) c);
                break;
            default:
                target.setBlueModArray((int) o, (CTPercentage) c);
                break;
        }
    }
}
