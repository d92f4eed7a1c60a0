/*
 * Replaces an element at a given position in either the gray array or the alpha array of an scRGB
 * color, chosen by a kind fixed at construction. These are the arrays that ScRgbColorGrayAccessor
 * inserts into with kinds 0 and 2. accept routes each pair through a private helper that casts the
 * arguments before calling the setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

// Forwards (index, value) to the gray array setter when kind is 0, otherwise to alpha.
public final class ScRgbGrayAlphaSetter implements BiConsumer
{
    /**
     * 0 selects gray; any other value selects alpha.
     */
    public final int kind;
    public final CTScRgbColorImpl target;

    public ScRgbGrayAlphaSetter(CTScRgbColorImpl target, int kind)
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
                applyAlpha(o, c);
                break;
        }
    }

    private void applyAlpha(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        var obj = (CTPositiveFixedPercentage) c;
        target.setAlphaArray(index, obj);
    }

    private void applyGrayscale(Object o, Object c)
    {
        var index = (Integer) o;
        // With kind 0 the value must be a CTGrayscaleTransform; any other type fails at this cast.
        var obj = (CTGrayscaleTransform) c;
        target.setGrayArray(index, obj);
    }
}
