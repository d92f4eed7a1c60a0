package app.color.ops;

/**
 * Removes an indexed element of an effect container: kind 0 removes a prstShdw,
 * any other kind removes an outerShdw.
 */
public final class EffectContainerRemover2 implements java.util.function.Consumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target;

    public EffectContainerRemover2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Index must be a non-null Integer; a null fails on unboxing before anything is removed.
     */
    @Override
    public void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removePrstShdw((int) index);
                return;
            // Any kind but 0 removes an outerShdw.
            default:
                this.target.removeOuterShdw((int) index);
        }
    }
}
