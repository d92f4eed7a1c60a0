package app.login.funnel;

import android.util.Log;

import java.io.IOException;

import app.network.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts one funnel event to the user-log endpoint. The user is not signed in yet, so no session id
 * is sent; the hashed device id (when there is one) tells visits of one device together.
 */
public final class FunnelTransport {

    public void post(String event, String attrs, String deviceId) {
        FormBody.Builder form = new FormBody.Builder()
                .add("app_type", "2")
                .add("type", "login_funnel")
                .add("name", event)
                .add("attrs", attrs);
        if (deviceId != null) {
            form.add("equipment_id", deviceId);
        }
        Request request = new Request.Builder()
                .url("https://log.example/app/userLog/addV2")
                .post(form.build())
                .build();
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(LoginFunnel2.TAG, "upload failed event=" + event, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
