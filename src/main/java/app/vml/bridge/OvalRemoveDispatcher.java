package app.vml.bridge;

/**
 * Removes the indexed child of an oval shape: its shadow or its anchor lock, chosen by kind.
 */
public final class OvalRemoveDispatcher implements java.util.function.Consumer<java.lang.Object> {

    public final int kind;
    public final com.microsoft.schemas.vml.impl.CTOvalImpl oval;

    public OvalRemoveDispatcher(com.microsoft.schemas.vml.impl.CTOvalImpl oval, int kind) {
        this.kind = kind;
        this.oval = oval;
    }

    @Override
    public final void accept(java.lang.Object idxObj) {
        // Only kind 0 removes the shadow. Every other value, negatives included, removes the
        // anchor lock. idxObj must be an Integer.
        switch (kind) {
            case 0: oval.removeShadow((java.lang.Integer)idxObj); break;
            default: oval.removeAnchorlock((java.lang.Integer)idxObj); break;
        }
    }
}
