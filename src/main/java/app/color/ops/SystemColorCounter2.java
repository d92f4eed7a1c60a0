/*
 * Counts one repeated list of a held system color and returns it boxed as an Integer, with kind,
 * set once at construction, picking the list.
 */
package app.color.ops;

/**
 * Supplies a list size of a system color: 0 alpha, 1 sat, others gamma.
 */
public final class SystemColorCounter2 implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target;

    public SystemColorCounter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kinds other than 0 and 1, such as 2 or -1, count gamma.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfAlphaArray();
            case 1:
                return this.target.sizeOfSatArray();
            default:
                return this.target.sizeOfGammaArray();
        }
    }
}
