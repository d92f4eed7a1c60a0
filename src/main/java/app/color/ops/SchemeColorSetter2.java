/*
 * Replaces one indexed entry of a held scheme color: kind 0 writes the blue list, any other kind
 * the invGamma list.
 */
package app.color.ops;

/**
 * Sets an indexed element of a scheme color: kind 0 sets a blue entry,
 * any other kind sets an invGamma entry.
 */
public final class SchemeColorSetter2 implements java.util.function.BiConsumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target;

    public SchemeColorSetter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object index, Object value) {
        // The index must be a boxed Integer and the value of the type the kind expects, or the
        // casts throw; a null index fails on unboxing.
        switch (this.kind) {
            case 0:
                this.target.setBlueArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            default:
                this.setInvGamma((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTInverseGammaTransform) value);
                return;
        }
    }

    /**
     * Receives already-cast arguments and passes them unchanged to the target.
     */
    private final void setInvGamma(int index, org.openxmlformats.schemas.drawingml.x2006.main.CTInverseGammaTransform value) {
        this.target.setInvGammaArray(index, value);
        return;
    }
}
