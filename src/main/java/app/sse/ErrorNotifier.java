/*
 * Runnable that passes one error to the client's listener as read at run time; nothing happens if
 * no listener is set.
 */
package app.sse;

public final class ErrorNotifier implements Runnable {

    public final CouponClient client;
    public final Throwable error;

    public ErrorNotifier(CouponClient client, Throwable error) {
        this.client = client;
        this.error = error;
    }

    @Override
    public final void run() {
        CouponListener listener;
        listener = this.client.listener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
