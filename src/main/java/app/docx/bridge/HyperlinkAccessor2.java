/*
 * Wraps a CTHyperlinkImpl and performs one indexed child operation, selected by kind, through the
 * raw Function interface. Kinds 0, 2 and 4 insert a new child at the index and return it; kinds 1,
 * 3 and any other value return an existing child.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkAccessor2 implements Function {
    public final int kind;
    public final CTHyperlinkImpl target;

    public HyperlinkAccessor2(final CTHyperlinkImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        // The index is unboxed from Integer, so a null argument throws NullPointerException before
        // the target is touched.
        switch (kind) {
            case 0: {
                return target.insertNewHyperlink((Integer) index);
            }
            case 1: {
                return target.getPermStartArray((Integer) index);
            }
            case 2: {
                return target.insertNewOMathPara((Integer) index);
            }
            case 3: {
                return target.getMoveFromRangeStartArray((Integer) index);
            }
            case 4: {
                return target.insertNewBdo((Integer) index);
            }
            default: {
                return target.getFldSimpleArray((Integer) index);
            }
        }
    }
}
