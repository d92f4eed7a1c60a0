/*
 * Reports the length of one of two element arrays of a CTSdtContentCellImpl, with the array chosen
 * by the final int given at construction.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

/**
 * Returns the size of one of the target's element arrays, chosen by the variant.
 */
public final class SdtContentCellSizeSupplier2 implements Supplier {
    public final CTSdtContentCellImpl target;
    public final int variant;

        public SdtContentCellSizeSupplier2(CTSdtContentCellImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object get() {
            // Although default is written first, only variant 0 counts custom XML insert range
            // starts. Any other value, for example 1 or -3, counts structured document tags, boxed
            // as an Integer.
            return switch (this.variant) {
                default -> this.target.sizeOfSdtArray();
                case 0 -> this.target.sizeOfCustomXmlInsRangeStartArray();
            };
        }
    }
