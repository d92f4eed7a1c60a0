package app.home;

import android.text.TextUtils;

/**
 * What the tool page last rendered: the function-list payload and the review flag it was filtered
 * with. A render is needed until one has happened, and again when either of the two changes.
 */
public final class ToolGroupRenderState {
    public String payload;
    public boolean reviewAllowed;
    public boolean rendered;

    public boolean needsRender(String newPayload, boolean newReviewAllowed) {
        return !rendered || reviewAllowed != newReviewAllowed || !TextUtils.equals(payload, newPayload);
    }
}
