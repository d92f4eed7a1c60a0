/*
 * Exposes a VML oval as a Function from an Integer index to a child element. Codes 0 and 2 insert
 * and return a new callout or text path at that index, while code 1 and any other code return the
 * existing left border or text data there.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Function;

public final class OvalFunction implements Function {
    // selects the operation that apply performs on the oval
    public final int method;
    public final CTOvalImpl oval;

    public OvalFunction(CTOvalImpl oval, int method) {
        this.method = method;
        this.oval = oval;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.method) {
            case 0:
                return oval.insertNewCallout((Integer) arg);
            case 1:
                return oval.getBorderleftArray(((Integer) arg).intValue());
            case 2:
                return oval.insertNewTextpath((Integer) arg);
            default:
                return oval.getTextdataArray(((Integer) arg).intValue());
        }
    }
}
