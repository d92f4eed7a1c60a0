/*
 * Exercises the service pages for the account given to the Server rule: sending feedback and its
 * failure path, the customer-service contacts, the system message list and its detail page, and
 * confirming a web sign-in from a scanned code. The failure tests call StubServer.stop() after the
 * page is already open, so only the request under test fails. They then check the toast and that
 * the page stayed open. The scan tests build ScanLoginActivity directly, through scan, rather than
 * going through the scanner.
 */
package com.zalvivex.tankeapp.account;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.huawei.hms.ml.scan.HmsScan;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CustomerServiceActivity;
import com.zalvivex.tankeapp.activity.FeedbackActivity;
import com.zalvivex.tankeapp.activity.ScanLoginActivity;
import com.zalvivex.tankeapp.activity.SettingActivity;
import com.zalvivex.tankeapp.activity.SystemDetailsActivity;
import com.zalvivex.tankeapp.activity.SystemMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Feedback, customer service, system messages and confirming a web sign-in by scanning its code. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    /**
     * This is the address of the web sign-in page. A scanned value built on it, with a code
     * appended, is accepted, while an address from elsewhere is refused.
     */
    private static final String SCAN_PAGE = "https://scan.example/static/app/dist/#/scanLogin/";

    @Rule
    public final Server server = new Server(EARNER);

    @Test
    public void feedbackIsSent() throws Exception {
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.ll_feedback);
        FeedbackActivity page = next(settings, FeedbackActivity.class);
        // Submitting with no text is caught by the page itself, with a toast asking for content.
        click(page, R.id.tv_submit);
        awaitToast("请输入内容");
        type(page, R.id.et_content, "希望增加按行业导出");
        click(page, R.id.tv_submit);
        awaitToast("提交成功");
        // After a successful submit the page closes itself. The test polls isFinishing because the
        // close only follows the server's answer.
        await(page::isFinishing);
    }

    @Test
    public void feedbackThatCannotBeSentHidesTheLoadingOverlay() throws Exception {
        FeedbackActivity page = open(FeedbackActivity.class);
        type(page, R.id.et_content, "希望增加按行业导出");
        // Stopping the server only after text is typed makes the submit the only request to fail.
        // The loading overlay it raised must then be hidden again.
        StubServer.stop();
        click(page, R.id.tv_submit);
        awaitToast("网络异常，请稍后重试");
        assertEquals(View.GONE, page.findViewById(R.id.ll_loadingView).getVisibility());
        assertFalse(page.isFinishing());
    }

    @Test
    public void customerServiceShowsTheContacts() throws Exception {
        CustomerServiceActivity page = open(CustomerServiceActivity.class);
        await(() -> "电话：400-000-0000".equals(text(page, R.id.tv_tel)));
        assertEquals("微信：tanke_service", text(page, R.id.tv_wechat));
    }

    @Test
    public void systemMessagesListAndOpen() throws Exception {
        SystemMessageActivity page = open(SystemMessageActivity.class);
        ListView list = page.findViewById(R.id.lv_listView);
        // The wait for four rows has to finish before any row is read or clicked.
        awaitRows(list, 4);
        assertEquals("提现到账通知", text(list.getAdapter().getView(0, null, list), R.id.tv_subtitle));
        // Clicking row 1 opens the detail of the second message. That content arrives after the
        // detail page starts, hence the await.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        SystemDetailsActivity detail = next(page, SystemDetailsActivity.class);
        await(() -> text(detail, R.id.tv_content).startsWith("本周六凌晨"));
    }

    @Test
    public void scanLoginConfirmsTheScannedCode() throws Exception {
        // The scanned value is the sign-in page address plus a code. Pressing the confirm button
        // sends it, and the page closes once the server accepts it.
        ScanLoginActivity page = scan(SCAN_PAGE + "5f2c9a81d07b44e6");
        click(page, R.id.tv_qddl);
        awaitToast("操作成功");
        await(page::isFinishing);
    }

    @Test
    public void scanLoginRefusesACodeThatIsNoSignInPage() throws Exception {
        ScanLoginActivity page = scan("https://example.com/other-page");
        click(page, R.id.tv_qddl);
        awaitToast("二维码无效，请重新扫描");
        assertFalse(page.isFinishing());
    }

    /** What MainActivity passes on once the scanner has read a code. */
    private static ScanLoginActivity scan(String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanLoginActivity.class)
                .putExtra("SCAN_RESULT", new HmsScan(value));
        return Robolectric.buildActivity(ScanLoginActivity.class, intent).setup().get();
    }
}
