/*
 * Turns an Integer index into a child element of a blip, either by adding a new element or by
 * reading an existing one, depending on the kind fixed at construction. Each apply call dispatches
 * to one of two private helpers. Each helper unboxes the index and delegates to the blip.
 */
package app.color.ops;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaModulateEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.CTAlphaReplaceEffect;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl;

// Maps an index to a new alphaRepl element when kind is 0, otherwise to the existing alphaMod element.
public final class BlipAlphaAccessor implements Function
{
    /**
     * Read on every apply call: 0 picks insertion, and any other value, negatives included, picks
     * the lookup.
     */
    public final int kind;
    public final CTBlipImpl target;

    public BlipAlphaAccessor(CTBlipImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object apply(Object i)
    {
        // The Function is raw, so callers receive Object and must cast it to CTAlphaReplaceEffect
        // or CTAlphaModulateEffect to match kind.
        switch (kind)
        {
            case 0:
                return applyInsertAlphaRepl(i);
            default:
                return applyAlphaModGet(i);
        }
    }

    private CTAlphaModulateEffect applyAlphaModGet(Object i)
    {
        // A non-Integer argument throws ClassCastException at this cast, and null throws
        // NullPointerException at intValue.
        int idx = ((Integer) i).intValue();
        return target.getAlphaModArray(idx);
    }

    private CTAlphaReplaceEffect applyInsertAlphaRepl(Object i)
    {
        int idx = ((Integer) i).intValue();
        // The new element is placed at position idx. With three alphaRepl children, idx 1 makes it
        // second, and the old second and third move to positions 2 and 3.
        return target.insertNewAlphaRepl(idx);
    }
}
