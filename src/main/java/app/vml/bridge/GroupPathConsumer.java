/*
 * Wraps a CTGroupImpl as a raw BiConsumer that puts the given value at an Integer index in the
 * group's path, curve or callout list. The kind, fixed at construction, chooses the list.
 */
package app.vml.bridge;

import com.microsoft.schemas.office.office.CTCallout;
import com.microsoft.schemas.vml.CTCurve;
import com.microsoft.schemas.vml.CTPath;
import com.microsoft.schemas.vml.impl.CTGroupImpl;

import java.util.function.BiConsumer;

public final class GroupPathConsumer implements BiConsumer {

    public final CTGroupImpl target;
    // 0 = setPathArray, 1 = setCurveArray, 2 = setCalloutArray
    public final int kind;

    public GroupPathConsumer(CTGroupImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object index, Object value) {
        // Any kind other than 0 or 1 sets a callout. The value's type must match the chosen kind,
        // or the cast throws ClassCastException.
        switch (kind) {
            case 0 -> target.setPathArray((Integer) index, (CTPath) value);
            case 1 -> target.setCurveArray((Integer) index, (CTCurve) value);
            default -> target.setCalloutArray((Integer) index, (CTCallout) value);
        }
    }
}
