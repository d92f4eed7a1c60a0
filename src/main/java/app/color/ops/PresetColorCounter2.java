/*
 * Counts one repeated list of a held preset color and returns the int boxed as an Integer; kind,
 * set once in the constructor, picks the list.
 */
package app.color.ops;

/**
 * Supplies a list size of a preset color: 0 inv, 1 tint, others alphaOff.
 */
public final class PresetColorCounter2 implements java.util.function.Supplier {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target;

    public PresetColorCounter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object get() {
        // Kinds other than 0 and 1, such as 2, fall to alphaOff.
        switch (this.kind) {
            case 0:
                return this.target.sizeOfInvArray();
            case 1:
                return this.target.sizeOfTintArray();
            default:
                return this.target.sizeOfAlphaOffArray();
        }
    }
}
