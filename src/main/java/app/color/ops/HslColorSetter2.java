package app.color.ops;

/**
 * Sets an indexed element of an HSL color: kind 0 sets a redOff entry,
 * kind 1 a blue entry, any other kind a lumOff entry.
 */
public final class HslColorSetter2 implements java.util.function.BiConsumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target;

    public HslColorSetter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target,
            int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every kind casts value to CTPercentage, so a different type throws ClassCastException before
     * anything is set; index must be a non-null Integer.
     */
    @Override
    public void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setRedOffArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            case 1:
                this.target.setBlueArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            // Reached by every kind other than 0 and 1.
            default:
                this.target.setLumOffArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
        }
    }
}
