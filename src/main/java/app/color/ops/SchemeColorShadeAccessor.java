/*
 * Turns an Integer index into a child element of a scheme color, either by inserting a new shade
 * or green element or by reading an existing hue or satOff element. apply chooses the private
 * helper from the kind set at construction. Each helper unboxes the index and delegates to the
 * color. SchemeColorShadeSetter replaces elements in the same shade and green arrays.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

// Maps an index to an inserted or existing array element of the scheme color, chosen by kind.
public final class SchemeColorShadeAccessor implements Function
{
    /**
     * 0 inserts shade, 1 reads hue, 2 inserts green, and any other value reads satOff.
     */
    public final int kind;
    public final CTSchemeColorImpl target;

    public SchemeColorShadeAccessor(CTSchemeColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types: CTPositiveFixedPercentage for 0, CTPositiveFixedAngle for 1, and
        // CTPercentage for 2 and the fallback.
        switch (kind)
        {
            case 0:
                return applyInsertShade(i);
            case 1:
                return applyHueArr(i);
            case 2:
                return applyInsertGreen(i);
            default:
                return applySatOffGet(i);
        }
    }

    private CTPercentage applySatOffGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getSatOffArray(idx);
    }

    private CTPercentage applyInsertGreen(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewGreen(idx);
    }

    private CTPositiveFixedAngle applyHueArr(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getHueArray(idx);
    }

    private CTPositiveFixedPercentage applyInsertShade(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewShade(idx);
    }
}
