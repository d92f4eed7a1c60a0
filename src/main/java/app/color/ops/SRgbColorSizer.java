/*
 * Counts one repeated list of a held sRGB color, boxed as an Integer: greenOff for kind 0, gamma
 * for all others.
 */
package app.color.ops;

/**
 * Supplies a list size of an sRGB color: 0 greenOff, others gamma.
 */
public final class SRgbColorSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target;

    public SRgbColorSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // A kind of 1, 9 or -1 all land on the gamma count.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfGreenOffArray();
            default:
                return this.target.sizeOfGammaArray();
        }
    }
}
