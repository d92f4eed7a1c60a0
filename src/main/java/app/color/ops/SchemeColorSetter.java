/*
 * Replaces one element of a list on a CTSchemeColorImpl through the BiConsumer interface, with the
 * mode set at construction choosing between the hue list and the sat-offset list.
 */
package app.color.ops;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.main.CTPercentage;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveFixedAngle;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

/**
 * Sets an element of a CTSchemeColorImpl list by index; {@code mode} selects the list.
 *
 */
public final class SchemeColorSetter implements BiConsumer {
    public final int mode;
    public final CTSchemeColorImpl target;

    public SchemeColorSetter(final CTSchemeColorImpl target,
                             final int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * The hue list takes a CTPositiveFixedAngle, unlike the CTPercentage of the other branch, so a
     * value of the wrong type throws ClassCastException before the target's setter runs.
     */
    private final void setHue(final Object index, final Object value) {
        target.setHueArray((Integer) index, (CTPositiveFixedAngle) value);
    }

    @Override
    public final void accept(final Object u, final Object v) {
        // u is the Integer index and v the new element; mode 0 routes to setHue and any other mode
        // writes sat-offset.
        switch (mode) {
            case 0: setHue(u, v); break;
            default:
                target.setSatOffArray((Integer) u, (CTPercentage) v);
                break;
        }
    }
}
