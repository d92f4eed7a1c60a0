package app.color.ops;

/**
 * Indexed access to an effect container, selected by kind:
 * 0 inserts a prstShdw, 1 gets a fillOverlay, 2 inserts an outerShdw, others get an effect.
 */
public final class EffectContainerAccessor2 implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target;

    public EffectContainerAccessor2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 0 and 2 add an element and return it, so each call grows a list; 1 and the rest only
     * read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewPrstShdw((int) in);
            case 1:
                return this.target.getFillOverlayArray((int) in);
            case 2:
                return this.target.insertNewOuterShdw((int) in);
            // Every kind outside 0 to 2 falls here.
            default:
                return this.target.getEffectArray((int) in);
        }
    }
}
