package app.color.ops;

/**
 * Indexed access to an effect container, selected by kind:
 * 0 gets an alphaInv, 1 inserts a fillOverlay, 2 gets a biLevel, 3 inserts an effect, others get an alphaFloor.
 */
public final class EffectContainerIndexer implements java.util.function.Function {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target;

    public EffectContainerIndexer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTEffectContainerImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kinds 1 and 3 add an element at the index and return it, changing the container; 0, 2 and
     * the rest only read.
     */
    @Override
    public Object apply(Object in) {
        switch (this.kind) {
            case 0:
                return this.target.getAlphaInvArray((int) in);
            case 1:
                return this.target.insertNewFillOverlay((int) in);
            case 2:
                return this.target.getBiLevelArray((int) in);
            case 3:
                return this.target.insertNewEffect((int) in);
            // Every kind outside 0 to 3 lands here.
            default:
                return this.target.getAlphaFloorArray((int) in);
        }
    }
}
