/*
 * Maps an Integer position to a child of the wrapped CTRPrOriginalImpl through a Function. Kinds
 * 0, 2 and 4 return an existing bCs, effect or sz element, and kinds 1, 3 and all other values
 * insert and return a new element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RPrOriginalFunction implements Function {

    public final int kind;
    public final CTRPrOriginalImpl target;

    public RPrOriginalFunction(CTRPrOriginalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The default inserts a w element, so kind 5, 6 or -2 all add to the document; the read
     * branches call intValue(), and a null index therefore throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getBCsArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewSmallCaps((Integer) index);
            case 2:
                return this.target.getEffectArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewSnapToGrid((Integer) index);
            case 4:
                return this.target.getSzArray(((Integer) index).intValue());
            default:
                return this.target.insertNewW((Integer) index);
        }
    }
}
