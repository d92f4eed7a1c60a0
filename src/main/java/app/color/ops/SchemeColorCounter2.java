/*
 * Counts one repeated list of a held scheme color, returning the size boxed as an Integer; kind,
 * set in the constructor, selects the list.
 */
package app.color.ops;

/**
 * Supplies a list size of a scheme color: 0 hueOff, 1 greenOff, others inv.
 */
public final class SchemeColorCounter2 implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target;

    public SchemeColorCounter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Every kind except 0 and 1, say 2 or -5, counts inv.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfHueOffArray();
            case 1:
                return this.target.sizeOfGreenOffArray();
            default:
                return this.target.sizeOfInvArray();
        }
    }
}
