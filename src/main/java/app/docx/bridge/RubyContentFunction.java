/*
 * Routes a boxed index to one of four indexed child operations of a CTRubyContentImpl, chosen by
 * opIndex. The Function result is the inserted or fetched child.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl;

public final class RubyContentFunction implements Function {
    public final int opIndex;
    public final CTRubyContentImpl impl;

    public RubyContentFunction(CTRubyContentImpl impl, int opIndex) {
        this.opIndex = opIndex;
        this.impl = impl;
    }

    @Override
    public final Object apply(Object index) {
        int opIndex = this.opIndex;
        CTRubyContentImpl instance = this.impl;
        // Cases 0 and 2 insert (customXmlMoveFromRangeEnd, oMathPara), case 1 reads a
        // customXmlInsRangeStart, and every other value, negatives included, reads from the
        // moveFrom list.
        switch (opIndex) {
            case 0:
                return instance.insertNewCustomXmlMoveFromRangeEnd(((Integer)index).intValue());
            case 1:
                return instance.getCustomXmlInsRangeStartArray(((Integer)index).intValue());
            case 2:
                return instance.insertNewOMathPara(((Integer)index).intValue());
            default:
                return instance.getMoveFromArray(((Integer)index).intValue());
        }
    }
}
