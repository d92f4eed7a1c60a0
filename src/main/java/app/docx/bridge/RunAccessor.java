/*
 * Binds a CTRImpl run to one indexed child operation picked by kind. Kinds 0, 2 and 4 insert a new
 * child at the index and return it, pushing later children back; kinds 1, 3 and every other value
 * return the existing child.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunAccessor implements Function {
    public final int kind;
    public final CTRImpl target;

    public RunAccessor(final CTRImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewLastRenderedPageBreak((Integer) index);
            }
            case 1: {
                return target.getCommentReferenceArray((Integer) index);
            }
            case 2: {
                return target.insertNewSeparator((Integer) index);
            }
            case 3: {
                return target.getSymArray((Integer) index);
            }
            case 4: {
                return target.insertNewEndnoteReference((Integer) index);
            }
            default: {
                // Reached for kind 5 and any unlisted kind, including negatives.
                return target.getDelInstrTextArray((Integer) index);
            }
        }
    }
}
