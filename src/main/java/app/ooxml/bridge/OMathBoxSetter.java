/*
 * Overwrites the child at a given index in one of four lists of a math element with a supplied
 * element. Codes 0 to 3 select the BorderBox, Func, D and SmartTag lists, the same lists that
 * OMathGroupRemover and OMathGroupSizeSupplier use.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTBorderBox;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTD;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTFunc;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;

public final class OMathBoxSetter implements BiConsumer {

    public final int opIndex;
    public final CTOMathImpl target;

    public OMathBoxSetter(CTOMathImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Any code above 2 or below 0 writes the SmartTag list, so the element must then be a
        // CTSmartTagRun.
        switch (opIndex) {
            case 0:
                setBorderBox(a, b);
                break;
            case 1:
                setFunc(a, b);
                break;
            case 2:
                target.setDArray((Integer) a, (CTD) b);
                break;
            default:
                target.setSmartTagArray((Integer) a, (CTSmartTagRun) b);
                break;
        }
    }

    /**
     * Casts to CTFunc, so any other element type throws ClassCastException before anything is
     * written.
     */
    private void setFunc(Object a, Object b) {
        target.setFuncArray((Integer) a, (CTFunc) b);
    }

    private void setBorderBox(Object a, Object b) {
        target.setBorderBoxArray((Integer) a, (CTBorderBox) b);
    }
}
