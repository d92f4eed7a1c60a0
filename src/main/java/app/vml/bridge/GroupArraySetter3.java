/*
 * Writes one entry into a CTGroupImpl's image, shapetype or formulas array, as chosen by the
 * selector fixed at construction. accept takes the slot as a boxed Integer in position and the
 * replacement element as item.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.CTFormulas;
import com.microsoft.schemas.vml.CTImage;
import com.microsoft.schemas.vml.CTShapetype;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupArraySetter3 implements BiConsumer {
    public final int index;
    public final CTGroupImpl target;

    public GroupArraySetter3(CTGroupImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Selector 0's write, split out with named locals; it unboxes position and casts item exactly
     * as the inline branches do before replacing the slot.
     */
    private final void applyImage(Object position, Object item) {
        int slot = ((Integer) position).intValue();
        CTImage image = (CTImage) item;
        this.target.setImageArray(slot, image);
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object position, Object item) {
        int i = this.index;
        CTGroupImpl cTGroupImpl = this.target;
        switch (i) {
            case 0:
                applyImage(position, item);
                return;
            case 1:
                cTGroupImpl.setShapetypeArray(((Integer) position).intValue(), (CTShapetype) item);
                return;
            // Every selector other than 0 and 1 writes formulas.
            default:
                cTGroupImpl.setFormulasArray(((Integer) position).intValue(), (CTFormulas) item);
                return;
        }
    }
}
