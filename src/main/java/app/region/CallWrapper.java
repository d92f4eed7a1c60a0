/*
 * Holds an OkHttpClient and declares an empty Callback marker interface.
 */
package app.region;

import okhttp3.OkHttpClient;

public final class CallWrapper {
    public final OkHttpClient request;

    public CallWrapper(OkHttpClient request) {
        this.request = request;
    }

    public interface Callback {}
}
