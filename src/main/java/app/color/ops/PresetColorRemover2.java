package app.color.ops;

/**
 * Removes an indexed element of a preset color: kind 0 removes a lum entry,
 * any other kind removes a lumMod entry.
 */
public final class PresetColorRemover2 implements java.util.function.Consumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target;

    public PresetColorRemover2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Index must be a non-null Integer or the cast throws.
     */
    @Override
    public void accept(Object index) {
        switch (this.kind) {
            case 0:
                this.target.removeLum((int) index);
                return;
            // Every kind other than 0, negatives too, removes lumMod.
            default:
                this.target.removeLumMod((int) index);
        }
    }
}
