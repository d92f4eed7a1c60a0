/*
 * Turns an Integer index into a child transform of a preset color. Two kinds insert a new element
 * and the other two read an existing one. apply switches on the kind fixed at construction and
 * calls one private helper, which unboxes the index and delegates to the color. The result comes
 * back as Object, so callers cast it to the type that their kind yields.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTGrayscaleTransform;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositivePercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl;

// Maps an index to an inserted or existing array element of the preset color, chosen by kind.
public final class PresetColorModAccessor implements Function
{
    /**
     * 0 inserts redMod, 1 reads redOff, 2 inserts gray, and any other value reads hueMod.
     */
    public final int kind;
    public final CTPresetColorImpl target;

    public PresetColorModAccessor(CTPresetColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // Result types differ by kind: CTPercentage for 0 and 1, CTGrayscaleTransform for 2, and
        // CTPositivePercentage for every other value.
        switch (kind)
        {
            case 0:
                return applyInsertRedMod(i);
            case 1:
                return applyRedOff(i);
            case 2:
                return applyGray(i);
            default:
                return applyHueMod(i);
        }
    }

    private CTPositivePercentage applyHueMod(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getHueModArray(idx);
    }

    private CTGrayscaleTransform applyGray(Object i)
    {
        int idx = ((Integer) i).intValue();
        // The new gray element is placed at position idx, so idx 0 puts it ahead of any existing
        // gray elements.
        return target.insertNewGray(idx);
    }

    private CTPercentage applyRedOff(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.getRedOffArray(idx);
    }

    private CTPercentage applyInsertRedMod(Object i)
    {
        int idx = ((Integer) i).intValue();
        return target.insertNewRedMod(idx);
    }
}
