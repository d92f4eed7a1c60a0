/*
 * Drives the membership page, as the account given to the Server rule, through its plans, the pay
 * dialog, the activation-code dialog and the agreement link. openPage builds the page with the
 * "mine" source and waits for the first plan's title before handing the page over, so every test
 * starts from a loaded plan list. The outcomes are checked on screen and also in the server's copy
 * of the user, through appUser.
 */
package com.zalvivex.tankeapp.account;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.dialog.InputDialog;
import app.dialog2.PayDialog;

/** The membership page opened from "我的" (source "mine"): plans, buying through the pay dialog, activation codes. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Rule
    public final Server server = new Server("13700000101");

    private BuyMemberActivity openPage() throws Exception {
        BuyMemberActivity page = Robolectric.buildActivity(BuyMemberActivity.class,
                BuyMemberActivity.newIntent(RuntimeEnvironment.getApplication(), "mine")).setup().get();
        // The first plan's title is the signal that the plans have come back from the server;
        // without this wait, later price checks and clicks would race the load.
        await(() -> "一年会员".equals(text(page, R.id.tv_level1)));
        return page;
    }

    @Test
    public void plansListAndBuyingEndsUnpaidSoMembershipStaysOff() throws Exception {
        BuyMemberActivity page = openPage();
        assertEquals("两年会员", text(page, R.id.tv_level2));
        assertEquals("三年会员", text(page, R.id.tv_level3));
        // the new member's coupon of plan 1 is picked: 298 less 50
        assertEquals("¥ 248", text(page, R.id.tv_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_coupon).getVisibility());

        // tv_ljkt opens the pay dialog. Choosing Alipay before pressing pay selects the channel
        // that the order is sent through.
        click(page, R.id.tv_ljkt);
        PayDialog pay = (PayDialog) latestDialog();
        assertEquals("￥248", pay.moneyView.getText().toString());
        pay.alipayView.performClick();
        pay.payView.performClick();

        // the order goes to Alipay's cashier, which answers unpaid
        awaitToast("用户中途取消");
        // An unpaid answer must leave the page open and the server's is_vip at "0".
        assertFalse(page.isFinishing());
        assertEquals("0", appUser().optString("is_vip"));
    }

    @Test
    public void anEmptyCodeIsNotSentAndAnyCodeIsRefused() throws Exception {
        BuyMemberActivity page = openPage();
        click(page, R.id.ll_activation_code_exchange);
        InputDialog dialog = (InputDialog) latestDialog();
        // Confirming with the input still empty only shows a toast and keeps the dialog open for
        // another try.
        dialog.sureButton.performClick();
        awaitToast("请输入激活码");
        assertTrue(dialog.isShowing());

        // codes are the licence server's to check, which the stand-in can't reach
        dialog.inputView.setText("TANKE2025YEAR02");
        // A code of the right shape is still answered with the invalid-code toast.
        dialog.sureButton.performClick();
        awaitToast("激活码无效");
        // A refused code must leave the validity row hidden and the server's is_vip unchanged.
        assertEquals(View.GONE, page.findViewById(R.id.vip_youxiao_lb).getVisibility());
        assertEquals("0", appUser().optString("is_vip"));
    }

    @Test
    public void theAgreementLinkShowsTheMembershipAgreement() throws Exception {
        BuyMemberActivity page = openPage();
        click(page, R.id.tv_vipAtreement);
        X5WebViewActivity agreement = next(page, X5WebViewActivity.class);
        ShadowWebView web = shadowOf((WebView) agreement.findViewById(R.id.webView));
        // The agreement is loaded as HTML data through loadDataWithBaseURL rather than from a URL,
        // so the test waits for that call and then searches its data for the heading.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<h3>会员服务协议</h3>"));
    }
}
