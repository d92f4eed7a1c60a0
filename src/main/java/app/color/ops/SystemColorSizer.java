/*
 * Counts one repeated list of a held system color, boxed as an Integer: redMod for kind 0, blueMod
 * for any other kind.
 */
package app.color.ops;

/**
 * Supplies a list size of a system color: 0 redMod, others blueMod.
 */
public final class SystemColorSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target;

    public SystemColorSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kinds 1, 2 and -1 therefore all count blueMod.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfRedModArray();
            default:
                return this.target.sizeOfBlueModArray();
        }
    }
}
