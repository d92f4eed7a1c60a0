/*
 * Wraps a CTOvalImpl as a raw Supplier that reports how many stroke or image-data children the
 * oval has. The get method boxes the int count to an Integer.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTOvalImpl;

import java.util.function.Supplier;

public final class OvalStrokeCountSupplier implements Supplier {

    public final CTOvalImpl target;
    // 0 = sizeOfStrokeArray, 1 = sizeOfImagedataArray
    public final int kind;

    public OvalStrokeCountSupplier(CTOvalImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any kind other than 0 counts image data.
        return switch (kind) {
            case 0 -> target.sizeOfStrokeArray();
            default -> target.sizeOfImagedataArray();
        };
    }
}
