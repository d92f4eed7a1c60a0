/*
 * Turns an Integer index into a child element of an HSL color, either by inserting a new element
 * or by reading an existing one. The kind fixed at construction picks one of four private helpers
 * on every apply call. Each helper unboxes the index and delegates to the color, and the element
 * comes back as Object through the raw Function.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

// Maps an index to an inserted or existing array element of the HSL color, chosen by kind.
public final class HslColorHueOffAccessor implements Function
{
    /**
     * 0 inserts hueOff, 1 reads blueMod, 2 inserts redMod, and any other value reads greenOff.
     */
    public final int kind;
    public final CTHslColorImpl target;

    public HslColorHueOffAccessor(CTHslColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Kinds 0 and 2 grow the color's children on every call, while kind 1 and the fallback
        // only read. Repeating apply with kind 0 therefore adds another hueOff each time.
        switch (kind)
        {
            case 0:
                return applyInsertHueOff(i);
            case 1:
                return applyBlueModGet(i);
            case 2:
                return applyInsertRedMod(i);
            default:
                return applyGreenOff(i);
        }
    }

    private CTPercentage applyGreenOff(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getGreenOffArray(idx);
    }

    private CTPercentage applyInsertRedMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewRedMod(idx);
    }

    private CTPercentage applyBlueModGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getBlueModArray(idx);
    }

    private CTAngle applyInsertHueOff(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewHueOff(idx);
    }
}
