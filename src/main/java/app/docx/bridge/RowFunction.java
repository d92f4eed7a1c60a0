/*
 * Turns an Integer position into a child of the wrapped CTRowImpl through a Function. Kinds 1 and
 * 3 insert a new oMath or customXmlInsRangeStart element and return it, and every other kind reads
 * an existing element.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRowImpl;

public final class RowFunction implements Function {

    public final int kind;
    public final CTRowImpl target;

    public RowFunction(CTRowImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 reads oMathPara, kind 2 moveToRangeEnd, and the default customXmlDelRangeEnd, so kind
     * 4 and kind -1 return the same element; reading a null index throws NullPointerException.
     */
    @Override
    public final Object apply(Object index) {
        switch (this.kind) {
            case 0:
                return this.target.getOMathParaArray(((Integer) index).intValue());
            case 1:
                return this.target.insertNewOMath((Integer) index);
            case 2:
                return this.target.getMoveToRangeEndArray(((Integer) index).intValue());
            case 3:
                return this.target.insertNewCustomXmlInsRangeStart((Integer) index);
            default:
                return this.target.getCustomXmlDelRangeEndArray(((Integer) index).intValue());
        }
    }
}
