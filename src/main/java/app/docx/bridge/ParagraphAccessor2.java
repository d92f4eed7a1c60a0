/*
 * Wraps a CTPImpl paragraph and exposes one indexed child operation, chosen by kind, as a raw
 * Function. Kinds 0, 2 and 4 insert a new child at the index and return it; kinds 1, 3 and any
 * other value return the child already at that index without changing the paragraph.
 */
package app.docx.bridge;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTPImpl;

public final class ParagraphAccessor2 implements Function {
    public final int kind;
    public final CTPImpl target;

    public ParagraphAccessor2(final CTPImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object index) {
        switch (kind) {
            case 0: {
                return target.insertNewSmartTag((Integer) index);
            }
            case 1: {
                return target.getCustomXmlMoveToRangeEndArray((Integer) index);
            }
            case 2: {
                return target.insertNewOMathPara((Integer) index);
            }
            case 3: {
                return target.getPermStartArray((Integer) index);
            }
            case 4: {
                return target.insertNewCustomXmlDelRangeStart((Integer) index);
            }
            default: {
                return target.getCustomXmlArray((Integer) index);
            }
        }
    }
}
