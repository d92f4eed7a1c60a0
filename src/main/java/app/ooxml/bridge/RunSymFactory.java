/*
 * Maps a boxed index to a child of one CTRImpl by a selector fixed at construction. Selectors 0
 * and 2 insert and return a new Sym or Separator at the index, the kinds RunSymRemover numbers 0
 * and 1. Selector 1 and any other value return an existing NoBreakHyphen or Drawing entry.
 */
package app.ooxml.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class RunSymFactory implements Function<Object, Object> {

    public final int selector;
    public final CTRImpl target;

    public RunSymFactory(CTRImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

@Override
    public Object apply(Object index) {
        switch (selector) {
            case 0:
                return target.insertNewSym(((Integer) index).intValue());
            case 1:
                return target.getNoBreakHyphenArray(((Integer) index).intValue());
            case 2:
                return target.insertNewSeparator(((Integer) index).intValue());
            default:
                return target.getDrawingArray(((Integer) index).intValue());
        }
    }
}
