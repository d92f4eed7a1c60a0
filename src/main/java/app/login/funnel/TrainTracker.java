/*
 * Builds the param string first, then calls the reporter with the event name in the first slot and
 * the module in the third, blank strings elsewhere and a null callback.
 */
package app.login.funnel;

import android.util.Log;

import com.zalvivex.tankeapp.utils.UserLogReporter;

import tasks.RelayoutTask;

/**
 * {@link TrackEvents} 的统一上报出口：把（模块，名，参）交给
 * {@link UserLogReporter#reportUserLogWithCallback} 上报，失败只记日志。
 */
public final class TrainTracker {

    public final TrackerSink sink;

    public TrainTracker(TrackerSink sink) {
        this.sink = sink;
    }

    public void send(String module, String name, RelayoutTask.Params params) {
        try {
            // A failure in build() is caught by the outer block and dropped without a log line;
            // only reporter failures are logged.
            String paramString = params.build();
            try {
                // A null param string is sent as an empty string.
                UserLogReporter.reportUserLogWithCallback(name, "", module, "", "", "", paramString == null ? "" : paramString, null);
            } catch (RuntimeException e) {
                Log.w("TrainTracker", "send failed name=" + name, e);
            }
        } catch (RuntimeException ignored) {
            // 打点不可影响主业务
        }
    }

    public interface TrackerSink {
    }
}
