/*
 * Counts one repeated list of a held preset color, boxed as an Integer: redOff when kind is 0,
 * hueMod otherwise.
 */
package app.color.ops;

/**
 * Supplies a list size of a preset color: 0 redOff, others hueMod.
 */
public final class PresetColorSizer implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target;

    public PresetColorSizer(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Only exactly 0 reaches redOff; 1, 5 or -3 all count hueMod.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfRedOffArray();
            default:
                return this.target.sizeOfHueModArray();
        }
    }
}
