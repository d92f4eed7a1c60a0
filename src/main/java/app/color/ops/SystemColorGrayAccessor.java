/*
 * Turns an Integer index into a child element of a system color, either by inserting a new gray or
 * green element or by reading an existing redMod or blueMod element. The kind fixed at
 * construction picks the private helper on each apply call. Each helper unboxes the index and
 * delegates to the color. SystemColorGraySetter replaces elements in the same gray and green
 * arrays.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

// Maps an index to an inserted or existing array element of the system color, chosen by kind.
public final class SystemColorGrayAccessor implements Function
{
    /**
     * 0 inserts gray, 1 reads redMod, 2 inserts green, and any other value reads blueMod.
     */
    public final int kind;
    public final CTSystemColorImpl target;

    public SystemColorGrayAccessor(CTSystemColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // The result is a CTGrayscaleTransform for kind 0 and a CTPercentage for every other kind.
        switch (kind)
        {
            case 0:
                return applyInsertGray(i);
            case 1:
                return applyRedMod(i);
            case 2:
                return applyGreenInsert(i);
            default:
                return applyBlueModGet(i);
        }
    }

    private CTPercentage applyBlueModGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getBlueModArray(idx);
    }

    private CTPercentage applyGreenInsert(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewGreen(idx);
    }

    private CTPercentage applyRedMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getRedModArray(idx);
    }

    private CTGrayscaleTransform applyInsertGray(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewGray(idx);
    }
}
