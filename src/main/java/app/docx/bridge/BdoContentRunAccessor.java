/*
 * Binds one CTBdoContentRunImpl to a single indexed child operation, picked by kind, and exposes
 * it through the raw Function interface. Kinds 0, 2 and 4 insert a new child at the index and
 * return it, shifting later siblings; kinds 1, 3 and every other value return the existing child
 * at that index.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBdoContentRunImpl;

public final class BdoContentRunAccessor implements Function {
    public final int kind;
    public final CTBdoContentRunImpl target;

    public BdoContentRunAccessor(final CTBdoContentRunImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewSmartTag((Integer) index);
            }
            case 1: {
                return target.getMoveToRangeStartArray((Integer) index);
            }
            case 2: {
                return target.insertNewCustomXmlDelRangeEnd((Integer) index);
            }
            case 3: {
                return target.getPermStartArray((Integer) index);
            }
            case 4: {
                return target.insertNewCustomXmlMoveToRangeStart((Integer) index);
            }
            // Unknown kinds, such as 5 or -1, fall through to the commentRangeStart read.
            default: {
                return target.getCommentRangeStartArray((Integer) index);
            }
        }
    }
}
