/*
 * OkHttp callback for a push-click report. Failures are only logged, and responses are closed
 * unread so the connection is released.
 */
package push.jpush;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public final class JPushReportCallback implements Callback {

    @Override
    public final void onFailure(Call httpCall, IOException iOException) {
        Log.i("JPushMessageReceiver", "reportPushClick failed: " + iOException);
    }

    @Override
    public final void onResponse(Call httpCall, Response httpResponse) throws IOException {
        httpResponse.close();
    }
}
