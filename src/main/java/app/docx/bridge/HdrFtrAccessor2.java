/*
 * Binds a CTHdrFtrImpl to one indexed child operation chosen by kind. Kinds 0 and 2, and any value
 * outside 0 to 3, create a new child at the index and return it, moving later siblings up by one;
 * kinds 1 and 3 only read.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHdrFtrImpl;

public final class HdrFtrAccessor2 implements Function {
    public final int kind;
    public final CTHdrFtrImpl target;

    public HdrFtrAccessor2(final CTHdrFtrImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewMoveFromRangeEnd((Integer) index);
            }
            case 1: {
                return target.getCustomXmlMoveFromRangeStartArray((Integer) index);
            }
            case 2: {
                return target.insertNewMoveFrom((Integer) index);
            }
            case 3: {
                return target.getCustomXmlInsRangeStartArray((Integer) index);
            }
            default: {
                // Kind 4 has no case of its own and inserts a del element here.
                return target.insertNewDel((Integer) index);
            }
        }
    }
}
