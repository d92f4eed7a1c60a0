/*
 * Exposes one indexed operation on a CTFtnEdnImpl as a raw Function, fixed by kind at
 * construction. Kinds 0 and 2, and any value outside 0 to 3, insert a fresh child at the index and
 * return it; kinds 1 and 3 return the child already there.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class FtnEdnAccessor2 implements Function {
    public final int kind;
    public final CTFtnEdnImpl target;

    public FtnEdnAccessor2(final CTFtnEdnImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewCustomXmlMoveToRangeEnd((Integer) index);
            }
            case 1: {
                return target.getCustomXmlDelRangeEndArray((Integer) index);
            }
            case 2: {
                return target.insertNewBookmarkStart((Integer) index);
            }
            case 3: {
                return target.getCustomXmlMoveToRangeStartArray((Integer) index);
            }
            // Reached for kind 4 as well as for negative or larger values, since there is no case
            // 4.
            default: {
                return target.insertNewCommentRangeStart((Integer) index);
            }
        }
    }
}
