/*
 * Covers the settings page and the account pages it leads to, all as PHONE, the account passed to
 * the Server rule. Verification codes are read back from the server side through
 * AccountHandler.lastCode, so each step can type the code that was actually sent. Most tests check
 * both sides after a change: the app's SessionCache, and the server's user through appUser. Where
 * a session should have ended, the test posts the old session id straight to getAppUser and
 * compares the resultCode.
 */
package com.zalvivex.tankeapp.account;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ChangePhoneActivity;
import com.zalvivex.tankeapp.activity.ChangePwdActivity;
import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.LoginedDeviceActivity;
import com.zalvivex.tankeapp.activity.PersonalInfoActivity;
import com.zalvivex.tankeapp.activity.SettingActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.dialog.TipDialog2;
import app.network.HttpClientProvider;
import push.jpush.JPushIdManager;
import stub.server.AccountHandler;
import stub.server.StubServer;

/** "设置" and the account pages beside it: password, phone number, signed-in devices, signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * This account number is also what the password and phone pages must display as the signed-in
     * number.
     */
    private static final String PHONE = "13700000201";

    @Rule
    public final Server server = new Server(PHONE);

    @Test
    public void theSettingsShowTheAppsVersion() {
        SettingActivity settings = open(SettingActivity.class);
        // The version label is the app's version followed by an _android suffix.
        assertEquals("4.11.6_android", text(settings, R.id.tv_VersionName));
    }

    @Test
    public void passwordChangesWithTheServersCode() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_xgmm);
        ChangePwdActivity page = next(settings, ChangePwdActivity.class);
        assertEquals(PHONE, text(page, R.id.tv_phone));
        click(page, R.id.tv_hqtzm);
        // Any toast means the code request has been answered, so lastCode should now hold the code
        // that was sent to PHONE.
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        type(page, R.id.et_yzm, AccountHandler.lastCode(PHONE));
        type(page, R.id.et_dlmm, "tanke123");
        type(page, R.id.et_yhsjh, "tanke124");
        click(page, R.id.btn_queding);
        // The code typed here is the correct one, so this refusal can only come from the two
        // passwords differing.
        awaitToast("两次输入的密码不一致");

        // Picks a code certain to differ from the one sent: 111111 if the sent code happens to be
        // 000000, and 000000 otherwise. This way the wrong-code toast is never skipped by chance.
        type(page, R.id.et_yzm, "000000".equals(AccountHandler.lastCode(PHONE)) ? "111111" : "000000");
        type(page, R.id.et_yhsjh, "tanke123");
        click(page, R.id.btn_queding);
        awaitToast("验证码错误");

        // With both passwords now equal, retyping the sent code succeeds and the page finishes.
        type(page, R.id.et_yzm, AccountHandler.lastCode(PHONE));
        click(page, R.id.btn_queding);
        awaitToast("密码修改成功");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFailedCodeRequestHidesTheLoadingOverlay() throws Exception {
        ChangePwdActivity page = open(ChangePwdActivity.class);
        // Stopping the server after the page opens makes the code request fail, and the overlay it
        // raised must be hidden again.
        StubServer.stop();
        click(page, R.id.tv_hqtzm);
        awaitToast("请求失败，请稍后重试");
        assertEquals(View.GONE, page.findViewById(R.id.ll_loadingView).getVisibility());
    }

    @Test
    public void phoneNumberChangesAfterBothCodes() throws Exception {
        String newPhone = "13700000202";
        // "我的" opens the personal page with the account's name and number
        ActivityController<PersonalInfoActivity> info = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)
                        .putExtra("logo_img", "").putExtra("nickname", PHONE).putExtra("phone", PHONE)).setup();
        // The personal page is built with the extras the "我的" page supplies, and it must show the
        // number it was given.
        assertEquals(PHONE, text(info.get(), R.id.tv_phone));
        click(info.get(), R.id.ll_phone);
        ChangePhoneActivity oldStep = next(info.get(), ChangePhoneActivity.class);
        assertEquals(PHONE, text(oldStep, R.id.et_phone));
        // The first step is for the current number, and its code is read straight from the server
        // side.
        type(oldStep, R.id.et_code, AccountHandler.lastCode(PHONE));
        click(oldStep, R.id.tv_queding);
        // This waits until the first step has started the next one, which only happens after the
        // server accepts the code.
        await(() -> started(oldStep) != null);
        ChangePhoneActivity newStep = next(oldStep, ChangePhoneActivity.class);

        // Typing the signed-in number again as the new number is refused with a toast.
        type(newStep, R.id.et_phone, PHONE);
        click(newStep, R.id.tv_hqyzm);
        awaitToast("输入号码与登录账号相同，请更换其它号码");

        type(newStep, R.id.et_phone, newPhone);
        click(newStep, R.id.tv_hqyzm);
        awaitToast("验证码已发送");
        type(newStep, R.id.et_code, AccountHandler.lastCode(newPhone));
        click(newStep, R.id.tv_queding);
        awaitToast("手机号更换成功");
        // The local session cache and the server's user must both carry the new number.
        assertEquals(newPhone, SessionCache.getInstance().getString("phone"));
        assertEquals(newPhone, appUser().optString("phone"));

        // back on the personal page, the new number shows
        info.pause().stop().restart().start().resume();
        // The personal page is pushed through pause, stop, restart and resume, which mirrors
        // coming back to it. The new number is expected to appear afterwards.
        await(() -> newPhone.equals(text(info.get(), R.id.tv_phone)));
    }

    @Test
    public void signedInDevicesListAndOtherOneIsRemoved() throws Exception {
        // Keeps the rule's session id before signIn adds a second session on the same account. Row
        // 0 of the device list then belongs to the newer one.
        String otherSession = SessionCache.getInstance().getSessionId();
        signIn(PHONE); // the same account on this device: two sessions
        LoginedDeviceActivity page = open(LoginedDeviceActivity.class);
        ListView list = page.findViewById(R.id.lv_listView);
        awaitRows(list, 2);
        await(() -> text(page, R.id.note_lb).length() > 0);
        View current = list.getAdapter().getView(0, null, list);
        assertEquals("当前设备", text(current, R.id.mark_lb));
        // The current device's row hides its delete button, so only the other session can be
        // removed.
        assertEquals(View.GONE, current.findViewById(R.id.delete_btn).getVisibility());

        View other = list.getAdapter().getView(1, null, list);
        other.findViewById(R.id.delete_btn).performClick();
        TipDialog2 confirm = (TipDialog2) latestDialog();
        confirm.sureButton.performClick();
        // After the removal is confirmed, the list must drop to one row.
        awaitRows(list, 1);
        // the removed device is signed out
        assertEquals("06", post("https://api.example/app/user/getAppUser", "session_id", otherSession).optString("resultCode"));
    }

    @Test
    public void signOutEndsTheSessionAndOpensSignIn() throws Exception {
        String session = SessionCache.getInstance().getSessionId();
        // what the splash screen sets up at the app's start
        JPushIdManager push = JPushIdManager.getInstance();
        // Fills in the push manager's context, preferences and client as the splash screen would,
        // because this test starts at settings without going through it.
        push.prefs = PreferenceManager.getDefaultSharedPreferences(push.context = RuntimeEnvironment.getApplication());
        push.client = HttpClientProvider.getClient();
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.tv_tcdl);
        TipDialog2 confirm = (TipDialog2) latestDialog();
        assertEquals("你确定要退出登录 ?", confirm.messageView.getText().toString());
        confirm.sureButton.performClick();
        // Confirming the dialog closes settings. The next started intent shows that LoginActivity
        // was opened.
        await(settings::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The cached session id is cleared to an empty string. The old id is refused by the server
        // with the same resultCode as in the devices test.
        assertEquals("", SessionCache.getInstance().getSessionId());
        assertEquals("06", post("https://api.example/app/user/getAppUser", "session_id", session).optString("resultCode"));
    }
}
