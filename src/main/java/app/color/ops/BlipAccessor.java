package app.color.ops;

/**
 * Indexed access to a blip, selected by kind:
 * 0 gets an hsl, 1 inserts an alphaFloor, others get an alphaModFix.
 */
public final class BlipAccessor implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl target;

    public BlipAccessor(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTBlipImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 adds an alphaFloor at the index and returns it, so it changes the blip; the others
     * only read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.getHslArray((int) in);
            case 1:
                return this.target.insertNewAlphaFloor( (int) in);
            // Reached by any kind but 0 and 1.
            default:
                return this.target.getAlphaModFixArray((int) in);
        }
    }
}
