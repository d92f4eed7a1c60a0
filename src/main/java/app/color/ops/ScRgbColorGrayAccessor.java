/*
 * Turns an Integer index into a child element of an scRGB color, either by inserting a new gray or
 * alpha element or by reading an existing red or lumMod element. The kind fixed at construction
 * selects the private helper on each apply call. Each helper unboxes the index and delegates to
 * the color, and the element is returned as Object.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

// Maps an index to an inserted or existing array element of the scRGB color, chosen by kind.
public final class ScRgbColorGrayAccessor implements Function
{
    /**
     * 0 inserts gray, 1 reads red, 2 inserts alpha, and any other value reads lumMod.
     */
    public final int kind;
    public final CTScRgbColorImpl target;

    public ScRgbColorGrayAccessor(CTScRgbColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types: CTGrayscaleTransform for 0, CTPercentage for 1 and the fallback, and
        // CTPositiveFixedPercentage for 2.
        switch (kind)
        {
            case 0:
                return applyInsertGray(i);
            case 1:
                return applyRedGet(i);
            case 2:
                return applyInsertAlpha(i);
            default:
                return applyLumModGet(i);
        }
    }

    private CTPercentage applyLumModGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getLumModArray(idx);
    }

    private CTPositiveFixedPercentage applyInsertAlpha(Object i)
    {
        int idx = ((Integer) i).intValue();
        // Adds an alpha element at position idx. With two alpha elements present, idx 1 places the
        // new one between them. ScRgbGrayAlphaSetter with a non-zero kind replaces elements in
        // this array.
        return target.insertNewAlpha(idx);
    }

    private CTPercentage applyRedGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getRedArray(idx);
    }

    private CTGrayscaleTransform applyInsertGray(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewGray(idx);
    }
}
