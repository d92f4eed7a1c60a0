/*
 * Keeps one server-sent-events connection for coupon updates, on a copy of the shared OkHttp
 * client with day-long timeouts so the open stream is not cut off. connect replaces any current
 * source, scheduleReconnect posts connect to the main thread with a doubling delay, and disconnect
 * sets stopped, drops the pending reconnect and cancels the source. The generation counter lets
 * DelayedRunTask drop work posted for an earlier generation.
 */
package app.sse;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import java.util.concurrent.TimeUnit;

public final class CouponClient {
    private static final long BASE_RETRY_DELAY_MS = 2000;
    private static final long MAX_RETRY_DELAY_MS = 60000;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Gson helper = new Gson();
    public final OkHttpClient httpClient;
    public CouponListener listener;
    public RealEventSource eventSource;
    public String connectToken;
    public boolean stopped = true;
    public long retryDelay = BASE_RETRY_DELAY_MS;
    public int generation = 0; // 版本号，用于失效旧任务

    public CouponClient() {
        OkHttpClient.Builder builder = HttpClientProvider.getClient().newBuilder();
        builder.readTimeout(1L, TimeUnit.DAYS);
        builder.connectTimeout(1L, TimeUnit.DAYS);
        httpClient = builder.build();
    }

    /**
     * 连接SSE
     */
    public final void connect() {
        // Nothing happens while stopped or without a token, so a reconnect that fires after
        // disconnect does nothing.
        if (stopped || TextUtils.isEmpty(connectToken)) return;

        // 关闭旧连接
        if (eventSource != null) {
            eventSource.cancel();
            eventSource = null;
        }

        Request.Builder builder = new Request.Builder();
        String url = "https://coupons.example/app/sse/connect/" + connectToken;
        builder.url(url);
        Request request = builder.build();
        RealEventSource source = new RealEventSource(request,
            new EventSourceListener() {

            });

        source.connect(httpClient);

        eventSource = source;
    }

    /**
     * The task is queued on the main thread and runs only if, by then, the client is not stopped
     * and generation still equals gen.
     */
    public final void postForGeneration(Runnable task, int gen) {
        mainHandler.post(new DelayedRunTask(this, gen, task));
    }

    /**
     * 断开SSE连接
     */
    public final void disconnect() {
        stopped = true;
        mainHandler.removeCallbacks(reconnectTask);
        if (eventSource != null) {
            eventSource.cancel();
            eventSource = null;
        }
    }

    public final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public static void scheduleReconnect(CouponClient client) {
        if (client.stopped) return;
        // Removing first keeps at most one reconnect pending. The current delay is used before
        // doubling: 2000, 4000, 8000, 16000, 32000, then 60000 ms for every later try.
        client.mainHandler.removeCallbacks(client.reconnectTask);
        client.mainHandler.postDelayed(client.reconnectTask, client.retryDelay);
        // 退避翻倍,最长60秒
        client.retryDelay = Math.min(client.retryDelay * 2, MAX_RETRY_DELAY_MS);
    }
}
