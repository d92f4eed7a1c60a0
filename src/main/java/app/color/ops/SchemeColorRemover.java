package app.color.ops;

/**
 * Removes an indexed element of a scheme color: kind 0 removes a blueMod entry,
 * any other kind removes a tint entry.
 */
public final class SchemeColorRemover implements java.util.function.Consumer {
    /**
     * Fixed at construction; any value but 0 selects tint, so no kind is rejected.
     */
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target;

    public SchemeColorRemover(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A null or non-Integer index throws at the cast.
     */
    @Override
    public void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeBlueMod((int) index);
                return;
            default:
                this.target.removeTint((int) index);
        }
    }
}
