/*
 * Wraps a table row as an untyped Consumer that removes the child at an Integer index. It removes
 * from the move-from range start array for code 0 and from the proof-error array otherwise.
 */
package app.docx.bridge;

import java.util.function.Consumer;

public final class RowRemoveConsumer implements Consumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl target;

    public RowRemoveConsumer(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl tr, int operation) {
        this.operation = operation;
        target = tr;
    }

    @Override
    public void accept(Object obj) {

        switch (operation) {
            case 0:
                target.removeMoveFromRangeStart(((Integer) obj).intValue());
              break;
            default:
                target.removeProofErr(((Integer) obj).intValue());
              break;
        }
    }
}
