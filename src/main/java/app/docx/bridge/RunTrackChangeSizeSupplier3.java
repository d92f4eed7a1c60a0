/*
 * Reports the length of one repeated child list of the wrapped CTRunTrackChangeImpl, boxed as an
 * Integer and read through a Supplier.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

public final class RunTrackChangeSizeSupplier3 implements Supplier {

    public final int kind;
    public final CTRunTrackChangeImpl target;

    public RunTrackChangeSizeSupplier3(CTRunTrackChangeImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 counts oMathPara, kind 1 r, kind 2 sSubSup, and any other value, such as 3 or -4,
     * counts eqArr; each call asks the target again, so counts follow later edits.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.target.sizeOfOMathParaArray();
            case 1:
                return this.target.sizeOfRArray();
            case 2:
                return this.target.sizeOfSSubSupArray();
            default:
                return this.target.sizeOfEqArrArray();
        }
    }
}
