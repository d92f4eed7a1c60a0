/*
 * Builds small param sets for blocked, dial-click and map-wall events and sends each through one
 * shared TrainTracker under a fixed module id per event.
 */
package app.login.funnel;

import androidx.annotation.Nullable;

import tasks.RelayoutTask;

public final class TrackEvents {

    public static final TrainTracker reporter = new TrainTracker(new TrainTracker.TrackerSink() {
    });

    public static void reportBlocked(int reason) {
        if (reason == 0) return; // 0：不打点
        String name = "blocked_".concat(BlockReason.category(reason));
        RelayoutTask.Params params = new RelayoutTask.Params();
        // The reason's category forms the event name, and its detail goes into param d.
        params.put("d", BlockReason.detail(reason));
        // Sent under module "9"; the event name is "blocked_" followed by the reason's category.
        reporter.send("9", name, params);
    }

    public static void reportDialClick() {
        RelayoutTask.Params params = new RelayoutTask.Params();
        reporter.send("12", "dial_click", params);
    }

    public static void reportMapWall(int h, int n, @Nullable String s) {
        RelayoutTask.Params params = new RelayoutTask.Params();
        // Negative counts are clamped to 0; for example, h = -2 is sent as "0".
        params.put("h", String.valueOf(Math.max(0, h)));
        params.put("n", String.valueOf(Math.max(0, n)));
        // Only an exact "sdk" is kept; null or any other value is sent as "web".
        params.put("s", "sdk".equals(s) ? "sdk" : "web");
        reporter.send("13", "map_wall", params);
    }
}
