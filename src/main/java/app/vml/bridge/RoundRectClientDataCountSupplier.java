/*
 * Wraps a CTRoundRectImpl as a raw Supplier that returns, boxed as an Integer, how many
 * client-data or border-bottom children the rounded rectangle holds. Kind 0 counts client data,
 * and any other kind counts border-bottom.
 */
package app.vml.bridge;

import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.Supplier;

public final class RoundRectClientDataCountSupplier implements Supplier {

    public final CTRoundRectImpl target;
    // 0 = sizeOfClientDataArray, 1 = sizeOfBorderbottomArray
    public final int kind;

    public RoundRectClientDataCountSupplier(CTRoundRectImpl target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return switch (kind) {
            case 0 -> target.sizeOfClientDataArray();
            default -> target.sizeOfBorderbottomArray();
        };
    }
}
