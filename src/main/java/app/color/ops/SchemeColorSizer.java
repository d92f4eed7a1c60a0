/*
 * Counts one repeated list of a held scheme color, boxed as an Integer: blueMod for kind 0, tint
 * for every other kind.
 */
package app.color.ops;

/**
 * Supplies a list size of a scheme color: 0 blueMod, others tint.
 */
public final class SchemeColorSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target;

    public SchemeColorSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // So kind 1 or 3 both yield the tint count.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfBlueModArray();
            default:
                return this.target.sizeOfTintArray();
        }
    }
}
