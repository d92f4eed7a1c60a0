package app.color.ops;

/**
 * Indexed access to a fill style list: kind 0 inserts a new blipFill,
 * any other kind returns the pattFill at the index.
 */
public final class FillStyleListAccessor implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl target;

    public FillStyleListAccessor(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTFillStyleListImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 adds a blipFill at the index and returns it, so each call grows the list; other kinds
     * only read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewBlipFill((int) in);
            default:
                return this.target.getPattFillArray((int) in);
        }
    }
}
