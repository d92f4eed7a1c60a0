/*
 * Turns an Integer index into a percentage child of a system color, either by inserting a new
 * blueOff or satMod element or by reading an existing lumMod or greenOff element. The kind fixed
 * at construction selects one private helper per call. Each helper unboxes the index and delegates
 * to the color. SystemColorOffSetter replaces elements in the same blueOff and satMod arrays.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

// Maps an index to an inserted or existing array element of the system color, chosen by kind.
public final class SystemColorBlueOffAccessor implements Function
{
    /**
     * 0 inserts blueOff, 1 reads lumMod, 2 inserts satMod, and any other value reads greenOff.
     */
    public final int kind;
    public final CTSystemColorImpl target;

    public SystemColorBlueOffAccessor(CTSystemColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Every branch yields CTPercentage, so the cast a caller applies does not depend on kind.
        switch (kind)
        {
            case 0:
                return applyInsertBlueOff(i);
            case 1:
                return applyLumModGet(i);
            case 2:
                return applyInsertSatMod(i);
            default:
                return applyGreenOffGet(i);
        }
    }

    private CTPercentage applyGreenOffGet(Object i)
    {
        // var infers int here. A non-Integer argument throws ClassCastException, and null throws
        // NullPointerException at intValue.
        var idx = ((Integer) i).intValue();
        return target.getGreenOffArray(idx);
    }

    private CTPercentage applyInsertSatMod(Object i)
    {
        var idx = ((Integer) i).intValue();
        return target.insertNewSatMod(idx);
    }

    private CTPercentage applyLumModGet(Object i)
    {
        var idx = ((Integer) i).intValue();
        return target.getLumModArray(idx);
    }

    private CTPercentage applyInsertBlueOff(Object i)
    {
        var idx = ((Integer) i).intValue();
        return target.insertNewBlueOff(idx);
    }
}
