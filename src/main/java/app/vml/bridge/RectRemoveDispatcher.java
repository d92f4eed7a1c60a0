package app.vml.bridge;

/**
 * Removes the indexed child of a rectangle shape: its shadow or its client data, chosen by kind.
 */
public final class RectRemoveDispatcher implements java.util.function.Consumer<java.lang.Object> {

    public final int kind;
    public final com.microsoft.schemas.vml.impl.CTRectImpl rect;

    public RectRemoveDispatcher(com.microsoft.schemas.vml.impl.CTRectImpl rect, int kind) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override
    public final void accept(java.lang.Object idxObj) {
        // Only kind 0 removes the shadow. Every other value, negatives included, removes the
        // client data. idxObj must be an Integer.
        switch (kind) {
            case 0: rect.removeShadow((java.lang.Integer)idxObj); break;
            default: rect.removeClientData((java.lang.Integer)idxObj); break;
        }
    }
}
