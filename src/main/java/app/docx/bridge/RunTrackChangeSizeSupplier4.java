/*
 * Reports the current length of one of four element arrays of a CTRunTrackChangeImpl, with the
 * array chosen by the int given at construction. Each get call queries the node afresh.
 */
package app.docx.bridge;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRunTrackChangeImpl;

/**
 * Returns the size of one of the target's element arrays, chosen by the variant.
 */
public final class RunTrackChangeSizeSupplier4 implements Supplier {
    public final CTRunTrackChangeImpl target;
    public final int variant;

        public RunTrackChangeSizeSupplier4(CTRunTrackChangeImpl instance, int type) {
            this.variant = type;
            this.target = instance;
        }

        @Override

        public final Object get() {
            // The int size is boxed to an Integer because get returns Object. Variants 0 to 2 pick
            // their own arrays, and any other value counts custom XML delete range starts.
            return switch (this.variant) {
                case 0 -> this.target.sizeOfSmartTagArray();
                case 1 -> this.target.sizeOfBorderBoxArray();
                case 2 -> this.target.sizeOfDirArray();
                default -> this.target.sizeOfCustomXmlDelRangeStartArray();
            };
        }
    }
