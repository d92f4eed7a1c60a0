package app.color.ops;

/**
 * Sets an indexed element of a preset color: kind 0 sets a satMod entry,
 * any other kind sets a blue entry.
 */
public final class PresetColorSetter2 implements java.util.function.BiConsumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target;

    public PresetColorSetter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPresetColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both branches cast value to CTPercentage; a null or non-Integer index throws at its cast
     * first.
     */
    @Override
    public void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setSatModArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            // Any kind but 0 sets blue.
            default:
                this.target.setBlueArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
        }
    }
}
