package app.docx.bridge;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

/**
 * Removes the element at the given index from one of the target's arrays, chosen by the variant.
 */
public final class SdtContentBlockRemover2 implements Consumer {
    public final CTSdtContentBlockImpl target;
    public final int variant;

        public SdtContentBlockRemover2(CTSdtContentBlockImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final void accept(Object object) {
            // The default arm is written first but runs only when the variant is not 0.
            switch (this.variant) {
                default -> this.target.removeCustomXmlMoveToRangeEnd((Integer) object);
                // A null index fails unboxing with a NullPointerException, and a non-Integer fails
                // the cast.
                case 0 -> this.target.removeCustomXmlDelRangeStart((Integer) object);
            }
        }
    }
