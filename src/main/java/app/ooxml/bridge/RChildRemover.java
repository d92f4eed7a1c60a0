/*
 * Removes the child at a given index from an R element's Ptab, Ruby or Br list, picked by opIndex
 * 0, 1 or any other value.
 */
package app.ooxml.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RChildRemover implements Consumer {

    public final int opIndex;
    public final CTRImpl target;

    public RChildRemover(CTRImpl target, int opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    @Override
    public void accept(Object a) {
        // Code k here removes from the list that code 2k inserts into in RElementAccessor, and it
        // matches code k in RContentSetter.
        switch (opIndex) {
            case 0:
                target.removePtab((Integer) a);
                break;
            case 1:
                target.removeRuby((Integer) a);
                break;
            default:
                target.removeBr((Integer) a);
                break;
        }
    }
}
