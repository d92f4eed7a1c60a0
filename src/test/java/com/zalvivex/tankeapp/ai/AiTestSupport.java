package com.zalvivex.tankeapp.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the AI tool tests share: the stand-in server, a signed-in account, waiting for replies, screens. */
final class AiTestSupport {
    /** The account of the server's data holding digital human minutes, two digital humans and two voices. */
    static final String DEMO = "13800000001";

    private AiTestSupport() {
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

    /** The screen the given one started, built and shown, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The screen the given one started for a result (through its launcher), built and shown. */
    static <T extends Activity> T nextForResult(Activity from, Class<T> expected, ShadowActivity.IntentForResult[] started) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen started", forResult);
        assertEquals(expected.getName(), forResult.intent.getComponent().getClassName());
        started[0] = forResult;
        shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, forResult.intent).setup().get();
    }

    /** What the given screen started for a result (through its launcher), after checking its class. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> expected) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen started", forResult);
        assertEquals(expected.getName(), forResult.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return forResult;
    }

    /** Lets the main thread's clock run on (delayed posts come due). */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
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

    /** Taps the view of the screen (an action sheet's button, say) that shows label. */
    static void clickLabel(Activity activity, String label) {
        View found = find(activity.getWindow().getDecorView(), label);
        assertNotNull("nothing shows " + label, found);
        found.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row position of the list, bound as the list shows it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }
}
