/*
 * Callbacks for coupon stream events: received coupons, heartbeats, connection open and close, and
 * errors.
 */
package app.sse;

import com.zalvivex.tankeapp.model.CouponData;

public interface CouponListener {
    void onCouponReceived(CouponData coupon);
    void onHeartbeat();
    void onConnected();
    void onClosed();
    void onError(Throwable error);
}
