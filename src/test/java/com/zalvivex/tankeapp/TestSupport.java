package com.zalvivex.tankeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.dao.DaoManager;
import com.zalvivex.tankeapp.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** What the tests share: the stand-in server, a signed-in account, waiting for the app's answers, reading and tapping screens. */
public final class TestSupport {
    /**
     * An account of the server's data (users.tsv) with customers, two digital humans and two voices; unpaid like every
     * account until a test pays for it with StubServer.grant (a member: becomeMember).
     */
    public static final String MEMBER = "13800000001";
    /** An account of the server's data with wallet income (member_wallet_flows.tsv) and invitees. */
    public static final String EARNER = "13800000002";

    private TestSupport() {
    }

    /** The stand-in server for each test, with phone signed in when one is given. */
    public static class Server extends ExternalResource {
        private final String phone;

        public Server() {
            this(null);
        }

        public Server(String phone) {
            this.phone = phone;
        }

        @Override
        protected void before() throws Throwable {
            // A new app process each test: the search-record database opens anew in this test's files.
            Field db = DaoManager.class.getDeclaredField("sInstance");
            db.setAccessible(true);
            db.set(null, null);
            startServer();
            if (phone != null) {
                signIn(phone);
            }
        }

        @Override
        protected void after() {
            StubServer.stop();
            System.clearProperty("tanke.server");
        }
    }

    public static void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    /** A phone number the server's data holds no account for: a new user, no member. */
    public static String newPhone() {
        return "13700002" + (100 + (int) (Math.random() * 800));
    }

    /**
     * Signs phone in with the code the server issues and keeps the session as the sign-in screen does, after the
     * splash screen's consent and set-up.
     */
    public static JSONObject signIn(String phone) throws Exception {
        SessionCache session = SessionCache.getInstance();
        session.putString("AGREED", "1");
        AppUtils.init(RuntimeEnvironment.getApplication());
        post("https://api.example/app/mobileMessage/getVerificationCode", "phone", phone, "message_type", "1");
        JSONObject data = post("https://api.example/app/mobileMessage/checkVerificationCode",
                "phone", phone, "yzm", AccountHandler.lastCode(phone)).getJSONObject("data");
        for (String name : new String[]{"session_id", "appuser_id", "phone", "is_vip", "is_agent"}) {
            session.putString(name, data.optString(name));
        }
        return data;
    }

    /** Makes phone's account a member through the stand-in's test-only StubServer.grant, then signs it in again as the app would. */
    public static JSONObject becomeMember(String phone) throws Exception {
        StubServer.grant(phone, "vip_time_end", "2099-12-31 23:59:59");
        return signIn(phone);
    }

    /** The id of the signed-in account, as the app keeps it. */
    public static String userId() {
        return SessionCache.getInstance().getString("appuser_id");
    }

    /** The signed-in account as the server holds it now. */
    public static JSONObject appUser() throws Exception {
        return call("https://api.example/app/user/getAppUser").getJSONObject("data");
    }

    /** A form post with the session, as the app sends it, answered by the stand-in server. */
    public static JSONObject call(String url, String... fields) throws Exception {
        String[] all = new String[fields.length + 2];
        all[0] = "session_id";
        all[1] = SessionCache.getInstance().getSessionId();
        System.arraycopy(fields, 0, all, 2, fields.length);
        return post(url, all);
    }

    public static JSONObject post(String url, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Lets the main looper (its clock too), the server and the app's threads run until done holds (at most about 30 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            later(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the app's threads and the main looper run a while, its clock standing. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main thread's clock run on (delayed posts come due). */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the latest toast (the app posts its toasts to the main thread). */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** How many rows the list shows. */
    public static int rows(AbsListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    public static void awaitRows(AbsListView list, int rows) throws InterruptedException {
        await(() -> rows(list) == rows);
    }

    /** Row position of the list, bound as the list shows it. */
    public static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of view id in each row the list shows. */
    public static List<String> rows(AbsListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** Taps the row of the list whose view id shows text. */
    public static void tapRow(AbsListView list, int id, String text) {
        List<String> shown = rows(list, id);
        int position = shown.indexOf(text);
        assertTrue(text + " not in " + shown, position >= 0);
        list.performItemClick(row(list, position), position, position);
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Shows fragment in a plain activity, as a tab of the main screen shows it. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = open(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The screen the given one started, built and shown, after checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The intent of the activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** The activity the given one started last, when it is of class cls; else null. */
    public static Intent startedOne(Activity activity, Class<?> cls) {
        Intent next = started(activity);
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName()) ? next : null;
    }

    /** What the given screen started for a result (through its launcher), after checking its class. */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> expected) {
        ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("no screen started", forResult);
        assertEquals(expected.getName(), forResult.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return forResult;
    }

    /** The screen the given one started for a result (through its launcher), built and shown. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> expected, ShadowActivity.IntentForResult[] started) {
        started[0] = startedForResult(from, expected);
        return Robolectric.buildActivity(expected, started[0].intent).setup().get();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    public static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        shadowOf(from).receiveResult(started.intent, done.getResultCode(), done.getResultIntent());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view of the screen (an action sheet's button, say) that shows label. */
    public static void clickLabel(Activity activity, String label) {
        clickLabel(activity.getWindow().getDecorView(), label);
    }

    /** Taps the view below root that shows label. */
    public static void clickLabel(View root, String label) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView v : views) {
            if (label.contentEquals(v.getText()) && v.hasOnClickListeners()) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + label);
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** Taps opener until it shows a dialog (a picker opens once its list has come from the server). */
    public static void openDialog(View opener) throws InterruptedException {
        await(() -> {
            opener.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    /** Turns the wheels of the dialog showing now to the given labels, then taps the button labelled done. */
    public static void pick(String done, String... labels) throws Exception {
        Dialog dialog = latestDialog();
        assertTrue("no picker shown", dialog.isShowing());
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
        clickLabel(root, done);
    }

    public static <T> void collect(View view, Class<T> type, List<T> into) {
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

    /** A field of a screen (its state the views don't show, such as an uploaded picture's address). */
    public static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The requests that screen's WeChat connection (its field "api") sends from now on, kept in place of sending. */
    public static List<BaseReq> weChatRequests(Object screen) throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        Field api = screen.getClass().getDeclaredField("api");
        api.setAccessible(true);
        api.set(screen, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((BaseReq) args[0]);
                return true;
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        return sent;
    }

    /** A picture file on the phone, as the gallery hands it over. */
    public static Uri picture(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A content provider of the phone in the tests, answering queries only. */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
