package app.color.ops;

/**
 * Removes an indexed element of an sRGB color: kind 0 removes an alphaMod entry,
 * any other kind removes a shade entry.
 */
public final class SRgbColorRemover2 implements java.util.function.Consumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target;

    public SRgbColorRemover2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target, int kind) {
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
                this.target.removeAlphaMod((int) index);
                return;
            // Every kind other than 0, negatives included, removes shade.
            default:
                this.target.removeShade((int) index);
        }
    }
}
