/*
 * Counts one child list of a CTHyperlinkImpl, chosen by kind: 0 gives subDoc, 1 gives
 * moveToRangeStart, and any other value gives commentRangeEnd. The int result is boxed to Integer
 * for the Supplier contract, and each call queries the target anew.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkSizeGetter implements Supplier {
    public final int kind;
    public final CTHyperlinkImpl target;

    public HyperlinkSizeGetter(final CTHyperlinkImpl target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                return target.sizeOfSubDocArray();
            }
            case 1: {
                return target.sizeOfMoveToRangeStartArray();
            }
            default: {
                return target.sizeOfCommentRangeEndArray();
            }
        }
    }
}
