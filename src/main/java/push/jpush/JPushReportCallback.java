package push.jpush;

import android.util.Log;

import ec.c0_2;
import ec.f_2;
import ec.g_2;

import java.io.IOException;

/**
 * Callback for push-click reports. Failures are only logged, and a response is closed without
 * reading its body.
 */
public final class JPushReportCallback implements g_2 {

    @Override
    public final void onFailure(f_2 httpCall, IOException iOException) {
        Log.i("JPushMessageReceiver", "reportPushClick failed: " + iOException);
    }

    @Override
    public final void onResponse(f_2 httpCall, c0_2 httpResponse) throws IOException {
        httpResponse.close();
    }
}
