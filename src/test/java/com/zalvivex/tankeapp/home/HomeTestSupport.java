package com.zalvivex.tankeapp.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.base.SessionCache;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the home tests share: the stand-in server, a signed-in session, waiting for answers, a fragment host. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /** Signs phone in with the code the server issues and keeps the session as the app does. */
    static void signIn(String phone) throws Exception {
        post("https://api.example/app/mobileMessage/getVerificationCode", new FormBody.Builder()
                .add("phone", phone).add("message_type", "1").build());
        JSONObject reply = post("https://api.example/app/mobileMessage/checkVerificationCode", new FormBody.Builder()
                .add("phone", phone).add("yzm", AccountHandler.lastCode(phone)).build());
        SessionCache.getInstance().putString("session_id", reply.getJSONObject("data").getString("session_id"));
    }

    static JSONObject post(String url, FormBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Shows fragment in a plain activity, as a tab of the main screen shows it. */
    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }
}
