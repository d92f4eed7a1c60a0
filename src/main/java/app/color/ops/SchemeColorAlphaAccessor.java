/*
 * Turns an Integer index into a child element of a scheme color, either by inserting a new
 * alphaMod or sat element or by reading an existing blueMod or tint element. The kind fixed at
 * construction picks the private helper on every apply call. Each helper unboxes the index and
 * delegates to the color. SchemeColorModSetter replaces elements in the same alphaMod and sat
 * arrays that this class inserts into.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

// Maps an index to an inserted or existing array element of the scheme color, chosen by kind.
public final class SchemeColorAlphaAccessor implements Function
{
    /**
     * 0 inserts alphaMod, 1 reads blueMod, 2 inserts sat, and any other value reads tint.
     */
    public final int kind;
    public final CTSchemeColorImpl target;

    public SchemeColorAlphaAccessor(CTSchemeColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types: CTPositivePercentage for 0, CTPercentage for 1 and 2, and
        // CTPositiveFixedPercentage for every other value.
        switch (kind)
        {
            case 0:
                return applyInsertAlphaMod(i);
            case 1:
                return applyBlueModGet(i);
            case 2:
                return applyInsertSat(i);
            default:
                return applyTintArr(i);
        }
    }

    private CTPositiveFixedPercentage applyTintArr(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getTintArray(idx);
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

    private CTPositivePercentage applyInsertAlphaMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewAlphaMod(idx);
    }
}
