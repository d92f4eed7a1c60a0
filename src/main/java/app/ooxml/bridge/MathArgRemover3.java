/*
 * Deletes the child at a given position from one of four child lists of a math argument element,
 * with the list chosen once by opIndex.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;

public final class MathArgRemover3 implements Consumer {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgRemover3(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a) {
        // Unlisted opIndex values, negatives included, remove from the LimUpp list, and the index
        // must be an Integer.
        switch (opIndex) {
            case 0:
                target.removeR((Integer) a);
                break;
            case 1:
                target.removeSmartTag((Integer) a);
                break;
            case 2:
                target.removeSPre((Integer) a);
                break;
            default:
                target.removeLimUpp((Integer) a);
                break;
        }
    }
}
