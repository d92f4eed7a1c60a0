package app.color.ops;

/**
 * Indexed access to a duotone effect: kind 0 inserts a new srgbClr at the index,
 * any other kind returns the prstClr at the index.
 */
public final class DuotoneEffectAccessor implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl target;

    public DuotoneEffectAccessor(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTDuotoneEffectImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 adds an element at the index and returns it, so repeated calls grow the list; other
     * kinds only read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewSrgbClr((int) in);
            default:
                return this.target.getPrstClrArray((int) in);
        }
    }
}
