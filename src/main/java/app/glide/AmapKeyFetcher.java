/*
 * Fetches a map API key from the backend and applies it. It needs a session id and an "appuser_id"
 * in SessionCache, and signs a GET request with the current millisecond time through
 * MyApplication.computeSignature. On resultCode "01" with a non-empty data.gaode, it stores the
 * key under "amap_api_key_cached" and then passes it to applyAmapKey. Other outcomes change
 * neither the cache nor the application; most of them log a warning or error, and any exception is
 * caught and logged.
 */
package app.glide;

import android.text.TextUtils;
import android.util.Log;

import com.zalvivex.tankeapp.MyApplication;
import com.zalvivex.tankeapp.base.SessionCache;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Call;

import app.network.HttpClientProvider;

import org.json.JSONObject;

/**
 * 从后端获取高德地图API Key
 */
public final class AmapKeyFetcher implements Runnable {
    /**
     * Application that computes the signature and receives the fetched key.
     */
    public final MyApplication app;

    public AmapKeyFetcher(MyApplication app) {
        this.app = app;
    }

    @Override
    public final void run() {
        MyApplication myApplication = this.app;
        try {
            String sessionId = SessionCache.getInstance().getSessionId();
            if (TextUtils.isEmpty(sessionId)) {
                Log.w("MyApplication", "用户未登录，使用 Manifest 备用 Key");
            } else {
                String userId = SessionCache.getInstance().getString("appuser_id");
                if (TextUtils.isEmpty(userId)) {
                    Log.w("MyApplication", "未找到用户ID，无法获取高德 Key");
                } else {
                    OkHttpClient httpApiClient = HttpClientProvider.getClient();
                    // One millisecond string feeds both the timestamp header and the signature, so
                    // the two always carry the same value; reading the clock twice could make them
                    // differ.
                    String behaviorId = String.valueOf(System.currentTimeMillis());
                    String signature = MyApplication.computeSignature(myApplication, userId, behaviorId);
                    String url = "https://api.service.example/app/systemparam/getList?session_id=" + sessionId + "&app_type=2";
                    Request.Builder builder = new Request.Builder();
                    builder.url(url);
                    builder.addHeader("timestamp", behaviorId);
                    builder.addHeader("signatrue", signature);
                    builder.method("GET", null);
                    Request httpRequest = builder.build();
                    // The query string carries the session id, so only the endpoint is logged
                    Log.d("MyApplication", "请求高德 Key: " + url.substring(0, url.indexOf('?')));

                    // execute is synchronous and blocks the calling thread until the server
                    // answers; a failed call throws into the catch below.
                    Response response = httpApiClient.newCall(httpRequest).execute();
                    // Goes on only when the status is successful and a body exists.
                    if (!(!response.isSuccessful() || response.body() == null)) {
                        JSONObject json = new JSONObject(response.body().string());
                        // optString returns "" for a missing resultCode, so such a response takes
                        // the failure branch.
                        if ("01".equals(json.optString("resultCode"))) {
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String amapApiKey2 = data.optString("gaode");
                                if (!TextUtils.isEmpty(amapApiKey2)) {
                                    // Logs at most the first 8 characters: a 32-character key
                                    // shows 8, and a 5-character key shows all 5.
                                    Log.d("MyApplication", "从后端获取到高德 Key: " + amapApiKey2.substring(0, Math.min(8, amapApiKey2.length())) + "...");
                                    // The key is cached before applyAmapKey runs, so it stays
                                    // stored even if applying it throws.
                                    SessionCache.getInstance().putString("amap_api_key_cached", amapApiKey2);
                                    myApplication.applyAmapKey(amapApiKey2);
                                    return;
                                }
                                Log.w("MyApplication", "后端返回的高德 Key 为空");
                            }
                        } else {
                            Log.w("MyApplication", "获取高德 Key 失败: " + json.optString("message"));
                        }
                    } else {
                        Log.e("MyApplication", "网络请求失败: " + response.code());
                        response.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("MyApplication", "获取高德 Key 异常", e);
        }
    }
}
