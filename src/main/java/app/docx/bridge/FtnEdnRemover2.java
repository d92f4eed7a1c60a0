package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

/**
 * Removes the element at the given index from one of the target's arrays, chosen by the variant.
 */
public final class FtnEdnRemover2 implements Consumer {
    public final CTFtnEdnImpl target;
    public final int variant;

        public FtnEdnRemover2(CTFtnEdnImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object object) {
            // The index counts only elements of the chosen kind, and a null index fails unboxing
            // before any removal.
            switch (this.variant) {
                case 0 -> this.target.removeAltChunk((Integer) object);
                case 1 -> this.target.removeCustomXmlInsRangeStart((Integer) object);
                // Every variant other than 0 or 1 removes a MoveTo.
                default -> this.target.removeMoveTo((Integer) object);
            }
        }
    }
