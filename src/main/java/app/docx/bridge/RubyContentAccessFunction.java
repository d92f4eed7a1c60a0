/*
 * Wraps ruby content as an untyped Function that takes an Integer index. It either inserts a new
 * child there and returns it or returns the existing child, with the array chosen by the code set
 * at construction.
 */
package app.docx.bridge;

import java.util.function.Function;

public final class RubyContentAccessFunction implements Function {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl target;

    public RubyContentAccessFunction(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRubyContentImpl ruby, int operation) {
        this.operation = operation;
        target = ruby;
    }

    @Override
    public Object apply(Object obj) {

        // Codes 0 and 2 insert and so change the content; code 1 and the default only read.
        switch (operation) {
            case 0:
                return target.insertNewCustomXmlMoveFromRangeStart(((Integer) obj).intValue());
            case 1:
                return target.getCustomXmlMoveToRangeStartArray(((Integer) obj).intValue());
            case 2:
                return target.insertNewCustomXmlDelRangeEnd(((Integer) obj).intValue());
            default:
                return target.getRArray(((Integer) obj).intValue());
        }
    }
}
