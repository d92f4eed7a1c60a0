/*
 * Returns the count of one of two element arrays of a CTSdtContentRunImpl, selected by the final
 * int fixed at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

/**
 * Returns the size of one of the target's element arrays, chosen by the variant.
 */
public final class SdtContentRunMoveSizeSupplier implements Supplier {
    public final CTSdtContentRunImpl target;
    public final int variant;

        public SdtContentRunMoveSizeSupplier(CTSdtContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object get() {
            // Listing default first does not affect matching: variant 0 alone counts custom XML
            // move-from range starts, and every other value counts simple fields. The int is boxed
            // because get returns Object.
            return switch (this.variant) {
                default -> this.target.sizeOfFldSimpleArray();
                case 0 -> this.target.sizeOfCustomXmlMoveFromRangeStartArray();
            };
        }
    }
