/*
 * Wraps a comment as an untyped BiConsumer that overwrites one indexed child element. Code 0
 * writes the proof-error array inline, and every other code delegates to a private helper that
 * writes the custom XML block array.
 */
package app.docx.bridge;

import java.util.function.BiConsumer;

public final class CommentProofErrSetter implements BiConsumer {

    public final int operation;

    public final org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl target;

    public CommentProofErrSetter(org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentImpl comment, int operation) {
        this.operation = operation;
        target = comment;
    }

    /**
     * Unboxes the index and casts the value before writing, so a null index or a value of another
     * type throws before the comment changes.
     */
    private void setCustomXmlArray(Object index, Object value) {

        int intValue = ((Integer) index).intValue();
        org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlBlock customXmlBlock = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlBlock) value;

        target.setCustomXmlArray(intValue, customXmlBlock);
    }

    @Override
    public void accept(Object index, Object value) {

        switch (operation) {
            case 0:
                int intValue = ((Integer) index).intValue();
                org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr proofErr = (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr) value;

                target.setProofErrArray(intValue, proofErr);
              break;
            default:
                setCustomXmlArray(index, value);
              break;
        }
    }
}
