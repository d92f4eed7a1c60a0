package com.zalvivex.tankeapp.industry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.base.SessionCache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the industry, clue and short-video tests share: the stand-in server, a signed-in user, waiting. */
final class IndustryTestSupport {

    private IndustryTestSupport() {
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /** Signs phone in with the code the server issues and keeps the account as LoginActivity does. */
    static String signIn(String phone) throws Exception {
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        SessionCache session = SessionCache.getInstance();
        session.putString("session_id", data.getString("session_id"));
        session.putString("appuser_id", data.getString("appuser_id"));
        session.putString("phone", data.getString("phone"));
        session.putString("is_vip", data.getString("is_vip"));
        session.putString("AGREED", "1");
        return data.getString("appuser_id");
    }

    /** The account users.tsv makes a member before anyone signs in. */
    static final String MEMBER_PHONE = "13800000001";

    static String newPhone() {
        return "13700000" + (100 + (int) (Math.random() * 800));
    }

    static JSONObject post(String url, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Lets the main looper, the server and the app's threads run until done holds (at most about 30 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The activity the given one started last, when it is of class cls; else null. */
    static Intent startedOne(Activity activity, Class<?> cls) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName()) ? next : null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of view id in each row the list shows. */
    static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Taps the row of the list whose view id shows text. */
    static void tapRow(ListView list, int id, String text) {
        List<String> shown = rows(list, id);
        int position = shown.indexOf(text);
        assertTrue(text + " not in " + shown, position >= 0);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
