package app.color.ops;

/**
 * Removes an indexed element of an HSL color: kind 0 removes a blueMod entry,
 * any other kind removes a greenOff entry.
 */
public final class HslColorRemover2 implements java.util.function.Consumer {
    /**
     * Set once; 0 selects blueMod, every other value greenOff, so no kind is rejected.
     */
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target;

    public HslColorRemover2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTHslColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Index must be a non-null Integer.
     */
    @Override
    public void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeBlueMod((int) index);
                return;
            default:
                this.target.removeGreenOff((int) index);
        }
    }

}
