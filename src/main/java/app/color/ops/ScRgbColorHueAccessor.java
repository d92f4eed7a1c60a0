/*
 * Turns an Integer index into a child element of an scRGB color, either by inserting a new hueMod
 * or blueMod element or by reading an existing gamma or alphaOff element. apply picks the private
 * helper from the kind fixed at construction. Each helper unboxes the index and delegates to the
 * color.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

// Maps an index to an inserted or existing array element of the scRGB color, chosen by kind.
public final class ScRgbColorHueAccessor implements Function
{
    /**
     * 0 inserts hueMod, 1 reads gamma, 2 inserts blueMod, and any other value reads alphaOff.
     */
    public final int kind;
    public final CTScRgbColorImpl target;

    public ScRgbColorHueAccessor(CTScRgbColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types: CTPositivePercentage for 0, CTGammaTransform for 1, CTPercentage for 2,
        // and CTFixedPercentage for every other value.
        switch (kind)
        {
            case 0:
                return applyInsertHueMod(i);
            case 1:
                return applyGammaGet(i);
            case 2:
                return applyInsertBlue(i);
            default:
                return applyAlphaOffGet(i);
        }
    }

    private CTFixedPercentage applyAlphaOffGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getAlphaOffArray(idx);
    }

    private CTPercentage applyInsertBlue(Object i)
    {
        // Inserts into the blueMod array, the same array that ScRgbModSetter writes with a
        // non-zero kind.
        int idx = ((Integer) i).intValue();
        return target.insertNewBlueMod(idx);
    }

    private CTGammaTransform applyGammaGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getGammaArray(idx);
    }

    private CTPositivePercentage applyInsertHueMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        // hueMod elements inserted here can later be replaced through ScRgbModSetter with kind 0.
        return target.insertNewHueMod(idx);
    }
}
