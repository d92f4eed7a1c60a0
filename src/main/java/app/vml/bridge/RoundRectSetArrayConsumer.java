package app.vml.bridge;

import com.microsoft.schemas.office.word.CTBorder;
import com.microsoft.schemas.vml.impl.CTRoundRectImpl;

import java.util.function.BiConsumer;

import com.microsoft.schemas.office.excel.CTClientData;

/**
 * Sets an indexed element of a round rect. Kind 0 writes the client data array with a
 * CTClientData; any other kind writes the borderbottom array with a CTBorder.
 */
public final class RoundRectSetArrayConsumer implements BiConsumer {
    public final int kind;
    public final CTRoundRectImpl target;

    public RoundRectSetArrayConsumer(CTRoundRectImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The CTBorder cast happens only on this path, so a wrong p2 type fails inside this helper.
     */
    private final void setBorderbottom(Object p1, Object p2) {
        this.target.setBorderbottomArray((Integer) p1, (CTBorder) p2);
    }

    @Override
    public final void accept(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                this.target.setClientDataArray((Integer) p1, (CTClientData) p2);
                break;
            default:
                this.setBorderbottom(p1, p2);
                break;
        }
    }
}
