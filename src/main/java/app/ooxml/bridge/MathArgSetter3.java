/*
 * Overwrites the child at a given index in one of four lists of a math argument element. Codes 0
 * to 3 name the same lists here as in MathArgRemover3 and MathArgSizeSupplier3, so one code can
 * set, remove and count the same list.
 */
package app.ooxml.bridge;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTLimUpp;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTR;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTSPre;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathArgImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;

public final class MathArgSetter3 implements BiConsumer {

    public final int opIndex;
    public final CTOMathArgImpl target;

    public MathArgSetter3(CTOMathArgImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a, Object b) {
        // Any code above 2 or below 0 writes the LimUpp list.
        switch (opIndex) {
            case 0:
                target.setRArray((Integer) a, (CTR) b);
                break;
            case 1:
                target.setSmartTagArray((Integer) a, (CTSmartTagRun) b);
                break;
            case 2:
                setSPre(a, b);
                break;
            default:
                setLimUpp(a, b);
                break;
        }
    }

    /**
     * The element is cast to CTLimUpp before the write, so a different type throws
     * ClassCastException and nothing is written.
     */
    private void setLimUpp(Object a, Object b) {
        target.setLimUppArray((Integer) a, (CTLimUpp) b);
    }

    private void setSPre(Object a, Object b) {
        target.setSPreArray((Integer) a, (CTSPre) b);
    }
}
