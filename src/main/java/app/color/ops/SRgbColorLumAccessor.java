/*
 * Turns an Integer index into a child element of an sRGB color, either by inserting a new lumMod
 * or hueOff element or by reading an existing greenOff or gamma element. The kind chosen at
 * construction picks one private helper per apply call. Each helper unboxes the index before
 * delegating to the color.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGammaTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

// Maps an index to an inserted or existing array element of the sRGB color, chosen by kind.
public final class SRgbColorLumAccessor implements Function
{
    /**
     * 0 inserts lumMod, 1 reads greenOff, 2 inserts hueOff, and any other value reads gamma.
     */
    public final int kind;
    public final CTSRgbColorImpl target;

    public SRgbColorLumAccessor(CTSRgbColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types differ: CTPercentage for kinds 0 and 1, CTAngle for 2, and CTGammaTransform
        // for every other value. Callers must cast to match.
        switch (kind)
        {
            case 0:
                return applyInsertLumMod(i);
            case 1:
                return applyGreenOffGet(i);
            case 2:
                return applyInsertHueOff(i);
            default:
                return applyGammaGet(i);
        }
    }

    private CTGammaTransform applyGammaGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getGammaArray(idx);
    }

    private CTAngle applyInsertHueOff(Object i)
    {
        int idx = ((Integer) i).intValue();
        // Each call adds another hueOff. Calling apply(0) twice with kind 2 leaves the two new
        // elements at positions 0 and 1, with the later one first.
        return target.insertNewHueOff(idx);
    }

    private CTPercentage applyGreenOffGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getGreenOffArray(idx);
    }

    private CTPercentage applyInsertLumMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewLumMod(idx);
    }
}
