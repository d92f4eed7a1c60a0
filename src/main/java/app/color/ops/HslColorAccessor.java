package app.color.ops;

/**
 * Indexed access to an HSL color, selected by kind:
 * 0 gets a redOff, 1 inserts a greenMod, 2 gets a blue, 3 inserts an alphaMod, others get a lumOff.
 */
public final class HslColorAccessor implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target;

    public HslColorAccessor(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 1 and 3 insert and return a new element, changing the color; 0, 2 and the rest only
     * read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.getRedOffArray((int) in);
            case 1:
                return this.target.insertNewGreenMod((int) in);
            case 2:
                return this.target.getBlueArray((int) in);
            case 3:
                return this.target.insertNewAlphaMod((int) in);
            // Every kind outside 0 to 3, negatives too, lands here.
            default:
                return this.target.getLumOffArray((int) in);
        }
    }
}
