/*
 * Writes each funnel event and its params map to logcat at info level under the shared funnel tag.
 */
package app.login.funnel;

import android.util.Log;

import java.util.Map;

public final class LogEventSink implements LoginFunnel.EventSink {
    @Override
    public void send(String event, Map<String, String> params) {
        Log.i(LoginFunnel2.TAG, event + " " + params);
    }
}
