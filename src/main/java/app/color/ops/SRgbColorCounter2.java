/*
 * Counts one repeated list of a held sRGB color and returns the size boxed as an Integer, with the
 * list picked by the kind set at construction.
 */
package app.color.ops;

/**
 * Supplies a list size of an sRGB color: 0 redOff, 1 green, others tint.
 */
public final class SRgbColorCounter2 implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target;

    public SRgbColorCounter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kind 2 and every value beyond 0 and 1 count tint.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfRedOffArray();
            case 1:
                return this.target.sizeOfGreenArray();
            default:
                return this.target.sizeOfTintArray();
        }
    }
}
