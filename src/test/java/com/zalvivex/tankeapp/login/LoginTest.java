/*
 * Drives LoginActivity under Robolectric with the Server rule in place. requestCode opens the
 * screen as the privacy-agree path does, enters the phone, asks for a code and waits until
 * AccountHandler holds a code for that phone. Each test then submits a code: the issued one must
 * finish the screen, leave a non-empty session id, start MainActivity and keep the phone in
 * appUser(), while a wrong one must leave the screen open and the session id empty.
 */
package com.zalvivex.tankeapp.login;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.MainActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AccountHandler;

/** Sign-in with a phone number and the code the stand-in server issues. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * JUnit builds a new instance of the test class, and so of this rule, for each test method.
     */
    @Rule
    public final Server server = new Server();

    private LoginActivity requestCode(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_from_privacy_agree", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.et_phone, phone);
        click(login, R.id.ver_btn);
        // Both tests read the issued code from AccountHandler rather than from the screen, so this
        // wait keeps lastCode from returning null when signsInWithTheIssuedCode reads it.
        await(() -> AccountHandler.lastCode(phone) != null);
        return login;
    }

    @Test
    public void signsInWithTheIssuedCode() throws Exception {
        LoginActivity login = requestCode("13912340001");
        type(login, R.id.et_code, AccountHandler.lastCode("13912340001"));
        click(login, R.id.btn_login);
        await(login::isFinishing);

        assertFalse(SessionCache.getInstance().getSessionId().isEmpty());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("13912340001", appUser().getString("phone"));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        LoginActivity login = requestCode("13912340002");
        type(login, R.id.et_code, "000000");
        click(login, R.id.btn_login);
        // the app shows the server's refusal
        awaitToast("验证码错误");

        assertFalse(login.isFinishing());
        assertEquals("", SessionCache.getInstance().getSessionId());
    }
}
