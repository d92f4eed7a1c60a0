/*
 * Resolves an Integer position against the wrapped CTHyperlinkImpl through a Function. Kinds 0, 2
 * and every kind other than 1 and 3 return an existing child at that position, while kinds 1 and 3
 * insert and return a new one.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkFunction implements Function {

    public final int kind;
    public final CTHyperlinkImpl target;

    public HyperlinkFunction(CTHyperlinkImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * With kind 1 and index 0 a new dir element is created first in its list; with kind 9 the
     * default returns the proofErr element at index 9's argument, not at 9, since kind and index
     * are separate.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getCustomXmlMoveFromRangeEndArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewDir((Integer) index);
            case 2:
                return this.target.getMoveFromRangeEndArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewMoveToRangeEnd((Integer) index);
            default:
                return this.target.getProofErrArray(((Integer) index).intValue());
        }
    }
}
