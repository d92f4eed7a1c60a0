/*
 * Wraps a document body as an untyped BiConsumer that overwrites one indexed child element. Code 0
 * targets the alt-chunk array and every other code the move-to array, so an out-of-range code is
 * not rejected.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class BodyTrackChangeSetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl target;

    public BodyTrackChangeSetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl body, int operation) {
        this.operation = operation;
        target = body;
    }

    @Override
    public void accept(Object index, Object value) {

        switch (operation) {
            case 0:
                // The value is cast to that array's element type, so a mismatched value throws
                // ClassCastException.
                target.setAltChunkArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAltChunk) value);
              break;
            default:
                target.setMoveToArray(((Integer) index).intValue(), (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
              break;
        }
    }
}
