/*
 * Replaces an element at a given position in either the gray array or the green array of a system
 * color, chosen by a kind fixed at construction. accept routes each pair to a private helper. The
 * helper casts the index and value to that array's types and calls the color's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

// Forwards (index, value) to the gray array setter when kind is 0, otherwise to green.
public final class SystemColorGraySetter implements BiConsumer
{
    /**
     * 0 selects gray; any other value selects green.
     */
    public final int kind;
    public final CTSystemColorImpl target;

    public SystemColorGraySetter(CTSystemColorImpl target, int kind)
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
                applyGrayscale(o, c);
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
        var obj = (CTPercentage) c;
        target.setGreenArray(index, obj);
    }

    private void applyGrayscale(Object o, Object c)
    {
        var index = (Integer) o;
        // With kind 0 the value must be a CTGrayscaleTransform; a CTPercentage fails at this cast.
        var obj = (CTGrayscaleTransform) c;
        target.setGrayArray(index, obj);
    }
}
