/*
 * Counts one repeated list of a held scRGB color, boxed as an Integer: red for kind 0, lumMod for
 * all others.
 */
package app.color.ops;

/**
 * Supplies a list size of an scRGB color: 0 red, others lumMod.
 */
public final class ScRgbColorSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl target;

    public ScRgbColorSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kinds such as 1, 2 or -1 all count lumMod.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfRedArray();
            default:
                return this.target.sizeOfLumModArray();
        }
    }
}
