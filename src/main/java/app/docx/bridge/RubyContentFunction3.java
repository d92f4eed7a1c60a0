/*
 * Maps an Integer position to a child of the wrapped CTRubyContentImpl through a Function. Kinds 0
 * and 2 insert a new commentRangeEnd or bookmarkEnd and return it, and kind 1 and every other
 * value read an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentFunction3 implements Function {

    public final int kind;
    public final CTRubyContentImpl target;

    public RubyContentFunction3(CTRubyContentImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 1 reads moveToRangeEnd and the default reads commentRangeStart, so kind 3 and kind 7
     * act alike; the read branches unbox, and a null index throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.insertNewCommentRangeEnd((Integer) index);
            case 1:
                return this.target.getMoveToRangeEndArray(((Integer) index).intValue());
            case 2:
                return this.target.insertNewBookmarkEnd((Integer) index);
            default:
                return this.target.getCommentRangeStartArray(((Integer) index).intValue());
        }
    }
}
