package app.region;

import ec.x;

/**
 * Callback declares no methods; it only types the field in SearchCallback.
 */
public final class CallWrapper {
    public final x request;

    public CallWrapper(x request) {
        this.request = request;
    }

    public interface Callback {}
}
