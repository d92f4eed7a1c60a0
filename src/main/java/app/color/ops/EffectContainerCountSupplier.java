/*
 * Reports how many elements one repeated child array of an effect container holds, choosing the
 * array by a kind fixed at construction, and returns the count boxed through the raw Supplier.
 */
package app.color.ops;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl;

// Supplies the size of the glow array when kind is 0, otherwise of the clrRepl array.
public final class EffectContainerCountSupplier implements Supplier
{
    /**
     * 0 selects glow; any other value selects clrRepl.
     */
    public final int kind;
    public final CTEffectContainerImpl target;

    public EffectContainerCountSupplier(CTEffectContainerImpl target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get()
    {
        int result;
        switch (kind)
        {
            case 0:
                result = target.sizeOfGlowArray();
                break;
            default:
                result = target.sizeOfClrReplArray();
                break;
        }
        // The int is autoboxed on return, so an empty array yields Integer 0 and never null.
        return result;
    }
}
