/*
 * Replaces the child at a given index of a math argument element with a supplied element, the list
 * being chosen by opIndex. The raw BiConsumer takes the index first and the new element second.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;

public final class MathArgElementSetter implements BiConsumer {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgElementSetter(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Each case casts the second argument to its setter's element type, so a mismatch throws
        // ClassCastException. Codes other than 0 and 1 take the CustomXmlMoveToRangeEnd setter.
        switch (opIndex) {
            case 0:
                target.setCustomXmlDelRangeEndArray((Integer) a, (CTMarkup) b);
                break;
            case 1:
                target.setPermStartArray((Integer) a, (CTPermStart) b);
                break;
            default:
                target.setCustomXmlMoveToRangeEndArray((Integer) a, (CTMarkup) b);
                break;
        }
    }
}
