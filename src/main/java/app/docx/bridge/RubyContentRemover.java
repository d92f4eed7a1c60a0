/*
 * Deletes one child of a CTRubyContentImpl at the index passed as a boxed Integer. caseIndex 0
 * removes from the BookmarkStart array, and any other value removes from the MoveFromRangeStart
 * array. The call changes target and returns nothing.
 */
package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentRemover implements Consumer<Object> {
    public final int caseIndex;
    public final CTRubyContentImpl target;
    public RubyContentRemover(CTRubyContentImpl target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
    @Override public void accept(Object i) {
        switch (caseIndex) {
            case 0: target.removeBookmarkStart(((Integer) i).intValue());
                return;
            default: target.removeMoveFromRangeStart(((Integer) i).intValue());
                return;
        }
    }
}
