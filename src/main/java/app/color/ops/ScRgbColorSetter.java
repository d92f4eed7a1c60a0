/*
 * Replaces one indexed entry of a held scRGB color, with kind choosing the list: blueOff for 0,
 * comp for every other value.
 */
package app.color.ops;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTScRgbColorImpl;

/**
 * Sets an indexed element of an scRGB color: kind 0 sets a blueOff entry,
 * any other kind sets a comp entry.
 */
public final class ScRgbColorSetter implements java.util.function.BiConsumer {
    public final int kind;
    public final CTScRgbColorImpl target;

    public ScRgbColorSetter(CTScRgbColorImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object index, Object value) {
        // Index must be an Integer and value of the kind's type, or the casts throw; a null index
        // fails on unboxing.
        switch (this.kind) {
            case 0:
                this.target.setBlueOffArray((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage) value);
                return;
            default:
                this.setComp((int) index, (org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform) value);
                return;
        }
    }

    /**
     * Hands the already-cast comp value and index straight to the target.
     */
    private final void setComp(int index, org.openxmlformats.schemas.drawingml.x2006.main.CTComplementTransform value) {
        this.target.setCompArray(index, value);
        return;
    }
}
