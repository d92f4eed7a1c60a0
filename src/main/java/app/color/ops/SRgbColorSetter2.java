package app.color.ops;

/**
 * Sets an indexed element of an sRGB color: kind 0 sets a lum entry,
 * any other kind sets a blue entry.
 */
public final class SRgbColorSetter2 implements java.util.function.BiConsumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target;

    public SRgbColorSetter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both kinds cast value to CTPercentage; the index cast runs first, so a null index fails
     * before value is checked.
     */
    @Override
    public void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setLumArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            // Any kind but 0 sets blue.
            default:
                this.target.setBlueArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
        }
    }
}
