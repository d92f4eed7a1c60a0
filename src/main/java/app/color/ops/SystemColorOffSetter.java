/*
 * Replaces an element at a given position in either the blueOff array or the satMod array of a
 * system color, chosen by a kind fixed at construction. accept passes each pair to a private
 * helper, which casts the arguments and calls the color's setter.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

// Forwards (index, value) to the blueOff array setter when kind is 0, otherwise to satMod.
public final class SystemColorOffSetter implements BiConsumer
{
    /**
     * 0 selects blueOff; any other value selects satMod.
     */
    public final int kind;
    public final CTSystemColorImpl target;

    public SystemColorOffSetter(CTSystemColorImpl target, int kind)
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
                applyBlueOffset(o, c);
                break;
            default:
                applyModSat(o, c);
                break;
        }
    }

    private void applyModSat(Object o, Object c)
    {
        // A non-Integer index throws ClassCastException here. A null index throws
        // NullPointerException when it is unboxed for the setter.
        var index = (Integer) o;
        // Both arrays hold CTPercentage, so kind alone decides where the value is written; the
        // cast cannot catch a mismatch.
        var obj = (CTPercentage) c;
        target.setSatModArray(index, obj);
    }

    private void applyBlueOffset(Object o, Object c)
    {
        var index = (Integer) o;
        var obj = (CTPercentage) c;
        target.setBlueOffArray(index, obj);
    }
}
