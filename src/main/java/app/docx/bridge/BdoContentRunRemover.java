/*
 * Wraps a CTBdoContentRunImpl as a Consumer that deletes the child at a boxed index. opIndex,
 * fixed at construction, chooses which child list loses the entry.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunRemover implements Consumer {
    public final int opIndex;
    public final CTBdoContentRunImpl impl;

    public BdoContentRunRemover(CTBdoContentRunImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final void accept(Object index) {
        int opIndex = this.opIndex;
        CTBdoContentRunImpl instance = this.impl;
        // 0 removes from moveFromRangeEnd and 1 from moveTo; every other value removes from bdo,
        // so an opIndex of 7 acts like 2.
        switch (opIndex) {
            case 0:
                instance.removeMoveFromRangeEnd(((Integer)index).intValue());
                break;
            case 1:
                instance.removeMoveTo(((Integer)index).intValue());
                break;
            default:
                instance.removeBdo(((Integer)index).intValue());
        }
    }
}
