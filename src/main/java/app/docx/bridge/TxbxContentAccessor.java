/*
 * Binds a CTTxbxContentImpl to one indexed child operation chosen by kind. Kinds 0 and 2 insert a
 * new child at the index and return it; kind 1, every value from 3 up and every value below 0
 * return the existing child at that index.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTxbxContentImpl;

public final class TxbxContentAccessor implements Function {
    public final int kind;
    public final CTTxbxContentImpl target;

    public TxbxContentAccessor(final CTTxbxContentImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewMoveToRangeEnd((Integer) index);
            }
            case 1: {
                return target.getMoveToArray((Integer) index);
            }
            case 2: {
                return target.insertNewCustomXmlDelRangeStart((Integer) index);
            }
            default: {
                return target.getMoveFromRangeEndArray((Integer) index);
            }
        }
    }
}
