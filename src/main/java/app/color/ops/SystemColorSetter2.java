package app.color.ops;

/**
 * Sets an indexed element of a system color: kind 0 sets a satOff entry,
 * any other kind sets a shade entry.
 */
public final class SystemColorSetter2 implements java.util.function.BiConsumer {
    public final int kind;
    public final org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target;

    public SystemColorSetter2(org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Value is cast per kind: CTPercentage for 0, CTPositiveFixedPercentage otherwise; a mismatch
     * throws ClassCastException before anything is set.
     */
    @Override
    public void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setSatOffArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            // Reached by every kind other than 0.
            default:
                this.target.setShadeArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedPercentage) value);
        }
    }
}
