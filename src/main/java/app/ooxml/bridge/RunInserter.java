/*
 * Runs one indexed call on a math run as a Function, chosen by the selector. Selectors 0, 2 and 4
 * create a t2, t or annotationRef element; RunTextSetter, RunTextRemover and RunSizeSupplier2
 * number these lists 0 to 2. Selectors 1, 3 and any other value return an existing element.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

/**
 * java util functional Method Reference
 */
public final class RunInserter  implements Function {

    public final CTRImpl target;
    public final int selector;

    public RunInserter(CTRImpl t, int s) {
        selector = s;
        target = t;
    }

    @Override
    public final Object apply(Object t) {
        return switch (selector) {
            case 0 -> target.insertNewT2((int) t);
            case 1 -> target.getTabArray((int) t);
            case 2 -> target.insertNewT((int) t);
            case 3 -> target.getSoftHyphenArray((int) t);
            case 4 -> target.insertNewAnnotationRef((int) t);
            default -> target.getContinuationSeparatorArray((int) t);
        };
    }

}
