/*
 * Removes the child at a given index from the BorderBox, Func, D or SmartTag list of a math
 * element, chosen by opIndex 0, 1, 2 or any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;

public final class OMathGroupRemover implements Consumer {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathGroupRemover(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object p) {
        // Codes match OMathBoxSetter and OMathGroupSizeSupplier, so one code addresses the same
        // list for set, size and removal.
        switch (opIndex) {
            case 0:
                target.removeBorderBox((Integer) p);
                break;
            case 1:
                target.removeFunc((Integer) p);
                break;
            case 2:
                target.removeD((Integer) p);
                break;
            default:
                target.removeSmartTag((Integer) p);
                break;
        }
    }
}
