package com.zalvivex.tankeapp.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the map mark and business card tests share: the stand-in server, a signed-in account, waiting for replies. */
final class CardsSupport {
    private CardsSupport() {
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /**
     * Signs phone in with the code the server issues and keeps the session as the sign-in screen does (after the
     * splash screen set up the shared helpers, as it does once the privacy terms are agreed).
     */
    static void signIn(String phone) throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        SessionCache session = SessionCache.getInstance();
        session.putString("session_id", data.optString("session_id"));
        session.putString("appuser_id", data.optString("appuser_id"));
        session.putString("phone", data.optString("phone"));
    }

    /** A form post with the signed-in session, answered by the stand-in server. */
    static JSONObject call(String url, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = "session_id";
        all[1] = SessionCache.getInstance().getSessionId();
        System.arraycopy(fields, 0, all, 2, fields.length);
        return post(url, all);
    }

    static JSONObject post(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The text of the latest toast (the app posts its toasts to the main thread). */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen the given one started, built and shown, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** A field of a screen (its state the views don't show, such as an uploaded picture's address). */
    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture in the app's files, as the album hands it back. */
    static Uri picture(Activity activity, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(activity.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
