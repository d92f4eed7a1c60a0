/*
 * Resolves an Integer position against the wrapped CTRPrImpl through a Function. Kinds 0, 2 and 4
 * read an existing oMath, kern or effect element, while kinds 1 and 3 and every other value insert
 * a new element and return it.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrImpl;

public final class RPrFunction implements Function {

    public final int kind;
    public final CTRPrImpl target;

    public RPrFunction(CTRPrImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * An unexpected kind such as 8 lands in the default and inserts a webHidden element rather
     * than reading; read branches unbox the index, so null throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getOMathArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewB((Integer) index);
            case 2:
                return this.target.getKernArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewEmboss((Integer) index);
            case 4:
                return this.target.getEffectArray(((Integer) index).intValue());
            default:
                return this.target.insertNewWebHidden((Integer) index);
        }
    }
}
