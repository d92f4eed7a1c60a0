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
     * The CTBorder cast happens only on this path, so a wrong value type fails inside this helper.
     */
    private final void setBorderbottom(Object index, Object value) {
        this.target.setBorderbottomArray((Integer) index, (CTBorder) value);
    }

    @Override
    public final void accept(Object index, Object value) {
        switch (this.kind) {
            case 0:
                this.target.setClientDataArray((Integer) index, (CTClientData) value);
                break;
            default:
                this.setBorderbottom(index, value);
                break;
        }
    }
}
