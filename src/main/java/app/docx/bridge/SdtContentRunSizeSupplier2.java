/*
 * Reports the length of one of three element arrays of a CTSdtContentRunImpl, chosen by the final
 * int given at construction. Each call reads the node's current count.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRunImpl;

/**
 * Returns the size of one of the target's element arrays, chosen by the variant.
 */
public final class SdtContentRunSizeSupplier2 implements Supplier {
    public final CTSdtContentRunImpl target;
    public final int variant;

        public SdtContentRunSizeSupplier2(CTSdtContentRunImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object get() {
            // Variant 0 counts custom XML delete range starts and 1 counts bookmark starts. Any
            // other value, such as 2 or -1, counts move-from elements, and the result is boxed as
            // an Integer.
            return switch (this.variant) {
                case 0 -> this.target.sizeOfCustomXmlDelRangeStartArray();
                case 1 -> this.target.sizeOfBookmarkStartArray();
                default -> this.target.sizeOfMoveFromArray();
            };
        }
    }
