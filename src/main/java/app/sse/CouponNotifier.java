/*
 * Runnable that hands one coupon to the client's listener.
 */
package app.sse;

import com.zalvivex.tankeapp.model.CouponData;

public final class CouponNotifier implements Runnable {
    public final CouponClient client;
    public final CouponData coupon;

    public CouponNotifier(CouponClient client, CouponData coupon) {
        this.client = client;
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        CouponListener listener;
        // The listener is read when run executes, not when the task is built, so a listener
        // cleared in the meantime receives nothing.
        listener = this.client.listener;
        if (listener != null) {
            listener.onCouponReceived(coupon);
        }
    }
}
