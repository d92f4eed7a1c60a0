package com.zalvivex.tankeapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.base.SessionCache;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the member account tests share: the stand-in server, a signed-in account, waiting for replies. */
final class AccountTestSupport {
    /** An account of the server's data with wallet income (member_wallet_flows.tsv) and invitees. */
    static final String EARNER = "13800000002";

    private AccountTestSupport() {
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /** Signs phone in with the code the server issues and keeps the session as the sign-in screen does. */
    static JSONObject signIn(String phone) throws Exception {
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        SessionCache session = SessionCache.getInstance();
        session.putString("session_id", data.optString("session_id"));
        session.putString("appuser_id", data.optString("appuser_id"));
        session.putString("phone", data.optString("phone"));
        session.putString("is_vip", data.optString("is_vip"));
        session.putString("is_agent", data.optString("is_agent"));
        return data;
    }

    /** The signed-in account as the server holds it now. */
    static JSONObject appUser() throws Exception {
        return post("https://api.example/app/user/getAppUser", "session_id", SessionCache.getInstance().getSessionId())
                .getJSONObject("data");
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

    static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void awaitRows(ListView list, int rows) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The screen the given one started, built and shown, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }
}
