/*
 * Turns an Integer index into a percentage child of a preset color, either by inserting a new red
 * or sat element or by reading an existing blueMod or blueOff element. The kind fixed at
 * construction selects one private helper per apply call. Each helper unboxes the index before
 * delegating to the color.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

// Maps an index to an inserted or existing array element of the preset color, chosen by kind.
public final class PresetColorSatAccessor implements Function
{
    /**
     * 0 inserts red, 1 reads blueMod, 2 inserts sat, and any other value reads blueOff.
     */
    public final int kind;
    public final CTPresetColorImpl target;

    public PresetColorSatAccessor(CTPresetColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Every branch yields a CTPercentage, so a caller can cast the result the same way
        // whatever the kind.
        switch (kind)
        {
            case 0:
                return applyInsertRed(i);
            case 1:
                return applyBlueModGet(i);
            case 2:
                return applyInsertSat(i);
            default:
                return applyBlueOffGet(i);
        }
    }

    private CTPercentage applyBlueOffGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getBlueOffArray(idx);
    }

    private CTPercentage applyInsertSat(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewSat(idx);
    }

    private CTPercentage applyBlueModGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getBlueModArray(idx);
    }

    private CTPercentage applyInsertRed(Object i)
    {
        int idx = ((Integer) i).intValue();
        // Each call adds another red element at position idx, and later red elements move up one
        // place.
        return target.insertNewRed(idx);
    }
}
