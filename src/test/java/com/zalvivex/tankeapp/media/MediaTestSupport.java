package com.zalvivex.tankeapp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.zalvivex.tankeapp.base.SessionCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the picture and video tool tests share: the stand-in server, a signed-in account, waiting, following screens. */
final class MediaTestSupport {
    /** The member account of the server's data (users.tsv). */
    static final String MEMBER = "13800000001";

    private MediaTestSupport() {
    }

    /**
     * The picture a gallery pick hands over, read as the framework reads it (Robolectric's own stand-in
     * answers every pick with a blank 100x100 picture).
     */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class PickedPictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
        // A phone with its storage in place, and a media player that knows every file's length.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /** Signs phone in with the code the server issues and keeps the session as the sign-in screen does. */
    static void signIn(String phone) throws Exception {
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        SessionCache session = SessionCache.getInstance();
        session.putString("session_id", data.optString("session_id"));
        session.putString("appuser_id", data.optString("appuser_id"));
    }

    /** A form post with the session, as the app sends it. */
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

    /** The bytes of a file the server publishes, fetched as the app fetches it. */
    static byte[] download(String url) throws Exception {
        try (Response response = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The screen the given one started, built and shown, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
