package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

/**
 * Removes the element at the given index from one of the target's arrays, chosen by the variant.
 */
public final class CustomXmlRunRemover4 implements Consumer {
    public final CTCustomXmlRunImpl target;
    public final int variant;

        public CustomXmlRunRemover4(CTCustomXmlRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object object) {
            // Default is written first but matches only when the variant is neither 0 nor 1, and
            // in that case a SmartTag is removed.
            switch (this.variant) {
                default -> this.target.removeSmartTag((Integer) object);
                // The index counts CommentRangeEnd elements only, and the later ones shift down by
                // one.
                case 0 -> this.target.removeCommentRangeEnd((Integer) object);
                case 1 -> this.target.removeOMath((Integer) object);
            }
        }
    }
