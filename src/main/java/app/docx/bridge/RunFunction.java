/*
 * Resolves an Integer position against the wrapped CTRImpl through a Function. Kinds 1 and 3
 * insert a new t or ptab element at the position and return it, and every other kind returns an
 * existing br, dayShort or tab element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRImpl;

public final class RunFunction implements Function {

    public final int kind;
    public final CTRImpl target;

    public RunFunction(CTRImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4 and any value not listed fall to the default and read tab; reading branches call
     * intValue(), so a null index throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getBrArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewT((Integer) index);
            case 2:
                return this.target.getDayShortArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewPtab((Integer) index);
            default:
                return this.target.getTabArray(((Integer) index).intValue());
        }
    }
}
