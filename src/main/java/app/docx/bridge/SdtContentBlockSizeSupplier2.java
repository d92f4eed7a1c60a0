/*
 * Reports the length of one element array of a CTSdtContentBlockImpl, chosen by the final int
 * given at construction. Each call reads the current count from the node.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentBlockImpl;

/**
 * Returns the size of one of the target's element arrays, chosen by the variant.
 */
public final class SdtContentBlockSizeSupplier2 implements Supplier {
    public final CTSdtContentBlockImpl target;
    public final int variant;

        public SdtContentBlockSizeSupplier2(CTSdtContentBlockImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object get() {
            // Variant 0 counts tables and 1 counts structured document tags. Every other value,
            // including negatives, counts custom XML insert range starts, and the result comes
            // back boxed as an Integer.
            return switch (this.variant) {
                case 0 -> this.target.sizeOfTblArray();
                case 1 -> this.target.sizeOfSdtArray();
                default -> this.target.sizeOfCustomXmlInsRangeStartArray();
            };
        }
    }
