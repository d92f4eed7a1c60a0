/*
 * Turns an Integer index into a child element of an sRGB color: a new comp or blueMod element, or
 * an existing redMod or red element. apply chooses the helper from the kind fixed at construction.
 * Each helper unboxes the index and delegates to the color, and the element is returned as Object
 * through the raw Function.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl;

// Maps an index to an inserted or existing array element of the sRGB color, chosen by kind.
public final class SRgbColorCompAccessor implements Function
{
    /**
     * 0 inserts comp, 1 reads redMod, 2 inserts blueMod, and any other value reads red.
     */
    public final int kind;
    public final CTSRgbColorImpl target;

    public SRgbColorCompAccessor(CTSRgbColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Kinds 0 and 2 add an element on every call and shift later elements of the same name up
        // one position; kind 1 and the fallback only read.
        switch (kind)
        {
            case 0:
                return applyInsertComp(i);
            case 1:
                return applyRedModGet(i);
            case 2:
                return applyInsertBlueMod(i);
            default:
                return applyRedGet(i);
        }
    }

    private CTPercentage applyRedGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getRedArray(idx);
    }

    private CTPercentage applyInsertBlueMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewBlueMod(idx);
    }

    private CTPercentage applyRedModGet(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getRedModArray(idx);
    }

    private CTComplementTransform applyInsertComp(Object i)
    {
        int idx = ((Integer) i).intValue();
        // Yields CTComplementTransform. This is the one kind whose result is not a CTPercentage.
        // SRgbComplementSetter with kind 0 replaces elements in this same comp array.
        return target.insertNewComp(idx);
    }
}
