package com.zalvivex.tankeapp.sources;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.base.SessionCache;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the lead-source tests share: the stand-in server, a signed-in user, waiting, and turning the pickers' wheels. */
final class SourcesTestSupport {

    /** The account the server knows as a member (users.tsv). */
    static final String MEMBER = "13800000001";

    private SourcesTestSupport() {
    }

    static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    static void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    /** Signs phone in with the code the server issues and keeps the account as LoginActivity does. */
    static void signIn(String phone) throws Exception {
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        SessionCache session = SessionCache.getInstance();
        session.putString("session_id", data.getString("session_id"));
        session.putString("appuser_id", data.getString("appuser_id"));
        session.putString("phone", data.getString("phone"));
        session.putString("is_vip", data.getString("is_vip"));
        session.putString("AGREED", "1");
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

    /** Lets the main looper and the server's threads run until done holds (at most about 20 s). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The text of the last toast, once the main looper has shown what was posted. */
    static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The intent of the activity the given one started last, or null. */
    static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    static boolean startedOne(Activity activity, Class<?> cls) {
        Intent next = started(activity);
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName());
    }

    /** Turns the wheels of the dialog showing now to the given labels, then taps the button labelled done. */
    static void pick(String done, String... labels) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no picker shown", dialog != null && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int w = 0; w < labels.length; w++) {
            NumberPicker wheel = wheels.get(w);
            int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(labels[w]);
            assertTrue(labels[w] + " not offered", index >= 0);
            int old = wheel.getValue();
            wheel.setValue(index);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, index);
        }
        List<TextView> buttons = new ArrayList<>();
        collect(root, TextView.class, buttons);
        for (TextView b : buttons) {
            if (done.contentEquals(b.getText())) {
                b.performClick();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view labelled label in the dialog showing now. */
    static void tapInDialog(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        List<TextView> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (TextView v : views) {
            if (label.contentEquals(v.getText())) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** The labels the wheel of the dialog showing now offers. */
    static List<String> offered() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        return Arrays.asList(wheels.get(0).getDisplayedValues());
    }

    static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, into);
            }
        }
    }
}
