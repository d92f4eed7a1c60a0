package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Function;

/**
 * An implementation of the Function interface for inserting or retrieving an XMLBeans array element.
 * The selector chooses which of the target's arrays is used.
 */
public final class InsertOrGetFunction implements Function {
    public final CTLineImpl target;
    public final int selector;

    public InsertOrGetFunction(CTLineImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        // Cases 0 and 2 insert a new element at the index and return it, shifting later elements
        // up. Cases 1 and 3 only read the existing element.
        switch (selector) {
            case 0:
                return target.insertNewBorderbottom(((Integer)value));
            case 1:
                return target.getImagedataArray(((Integer)value));
            case 2:
                return target.insertNewTextbox(((Integer)value));
            default:
                return target.getShadowArray(((Integer)value));
        }
    }
}
