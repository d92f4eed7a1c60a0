/*
 * Replaces an element at a given position in either the hueOff angle array or the redMod
 * percentage array of an HSL color. The kind fixed at construction picks the array. Each of the
 * two private helpers casts the raw arguments to the type its array holds and then calls that
 * array's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl;

// Forwards (index, value) to the hueOff array setter when kind is 0, otherwise to redMod.
public final class HslColorOffSetter implements BiConsumer
{
    /**
     * 0 selects hueOff; any other value selects redMod.
     */
    public final int kind;
    public final CTHslColorImpl target;

    public HslColorOffSetter(CTHslColorImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object o, Object c)
    {
        switch (kind)
        {
            case 0:
                applyHueOffset(o, c);
                break;
            default:
                applyRedMod(o, c);
                break;
        }
    }

    private void applyRedMod(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setRedModArray(index, obj);
    }

    private void applyHueOffset(Object o, Object c)
    {
        var index = (Integer) o;
        // hueOff holds CTAngle values, so passing a CTPercentage with kind 0 throws
        // ClassCastException here.
        var obj = (CTAngle) c;
        target.setHueOffArray(index, obj);
    }
}
