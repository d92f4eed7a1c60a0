package app.color.ops;

/**
 * Indexed access to an HSL color, selected by kind:
 * 0 inserts a hueMod, 1 gets a hueOff, 2 inserts a lum, 3 gets a redMod, others insert a satMod.
 */
public final class HslColorInserter implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target;

    public HslColorInserter(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 and 2, and every kind above 3 or below 0, insert and return new elements; only 1 and
     * 3 read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewHueMod((int) in);
            case 1:
                return this.target.getHueOffArray((int) in);
            case 2:
                return this.target.insertNewLum((int) in);
            case 3:
                return this.target.getRedModArray((int) in);
            // Negative kinds land here too, so they insert.
            default:
                return this.target.insertNewSatMod((int) in);
        }
    }
}
