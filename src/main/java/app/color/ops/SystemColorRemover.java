package app.color.ops;

/**
 * Removes an indexed element of a system color: kind 0 removes a redMod entry,
 * any other kind removes a blueMod entry.
 */
public final class SystemColorRemover implements java.util.function.Consumer {
    /**
     * Set once in the constructor; 0 means redMod, and every other value, negatives included,
     * means blueMod.
     */
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target;

    public SystemColorRemover(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null index fails on unboxing.
     */
    @Override
    public void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeRedMod((int) index);
                return;
            default:
                this.target.removeBlueMod((int) index);
        }
    }
}
