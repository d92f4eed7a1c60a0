/*
 * Removes the child at a given index from a CTTxbxContentImpl: customXmlInsRangeStart for kind 0,
 * oMathPara for kind 1, and proofErr for any other kind. Later siblings in that list shift down,
 * so removing several in one pass needs descending indexes.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentRemover implements Consumer {
    public final int kind;
    public final CTTxbxContentImpl target;

    public TxbxContentRemover(final CTTxbxContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object index) {
        switch (kind) {
            case 0: {
                target.removeCustomXmlInsRangeStart((Integer) index);
                break;
            }
            case 1: {
                target.removeOMathPara((Integer) index);
                break;
            }
            default: {
                target.removeProofErr((Integer) index);
            }
        }
    }
}
