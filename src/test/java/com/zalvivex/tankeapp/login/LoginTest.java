package com.zalvivex.tankeapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.MainActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.network.HttpClientProvider;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** Sign-in with a phone number and the code the stand-in server issues. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() throws Exception {
        System.setProperty("tanke.server", "http://127.0.0.1:" + StubServer.start(0));
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("tanke.server");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private LoginActivity requestCode(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_from_privacy_agree", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.ver_btn).performClick();
        await(() -> AccountHandler.lastCode(phone) != null);
        return login;
    }

    @Test
    public void signsInWithTheIssuedCode() throws Exception {
        LoginActivity login = requestCode("13912340001");
        ((EditText) login.findViewById(R.id.et_code)).setText(AccountHandler.lastCode("13912340001"));
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        String session = SessionCache.getInstance().getSessionId();
        assertFalse(session.isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Request request = new Request.Builder().url("https://api.example/app/user/getAppUser")
                .post(new FormBody.Builder().add("session_id", session).build()).build();
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            assertEquals("01", json.getString("resultCode"));
            assertEquals("13912340001", json.getJSONObject("data").getString("phone"));
        }
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = requestCode("13912340002");
        ((EditText) login.findViewById(R.id.et_code)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        // the app shows the server's refusal
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertEquals("", SessionCache.getInstance().getSessionId());
    }
}
