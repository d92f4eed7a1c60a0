/*
 * Opens the digital-human home as the tool's entry does, waits for its minute counter to read 0,
 * and from there reaches the recharge page or the recharge records. The recharge page can be
 * checked only after the server's unit price shows, so openRecharge waits for it; the amount is
 * then the minute count times that price. The pay tests pick a method in PayDialog and press pay
 * without any payment completing, so the minutes stay at 0 and the records stay empty.
 */
package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DigitalHumanHomeActivity;
import com.zalvivex.tankeapp.activity.DigitalHumanRechargeActivity;
import com.zalvivex.tankeapp.activity.DigitalhumanRechargeListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.PayDialog;
import stub.server.StubServer;

/** Buying digital human minutes from the tool's home: priced by the server, paid through the unpaid stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Each test starts here, both for the recharge page and for its records.
     */
    private DigitalHumanHomeActivity home;

    @Rule
    public final Server server = new Server(MEMBER);

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(DigitalHumanHomeActivity.class,
                new Intent().putExtra("navigationItemtitle", "数字人").putExtra("mark_name", "数字人")).setup().get();
        await(() -> "0".equals(text(home, R.id.digital_time)));
    }

    private DigitalHumanRechargeActivity openRecharge() throws Exception {
        click(home, R.id.ll_dxcz);
        DigitalHumanRechargeActivity page = next(home, DigitalHumanRechargeActivity.class);
        // The price label is filled from the server, so waiting for 1.0 yuan a minute keeps the
        // amount checks from reading the page before pricing is in.
        await(() -> "单价：1.0元/分钟".equals(text(page, R.id.price_lb)));
        return page;
    }

    @Test
    public void buyingMeetsTheUnpaidAlipayAndNoMinutesAreAdded() throws Exception {
        DigitalHumanRechargeActivity page = openRecharge();
        // With the default 10 minutes at 1.0 a minute the amount is ￥10.0; one tap of plus makes
        // 11 minutes and ￥11.0.
        assertEquals("￥10.0", text(page, R.id.tv_money));
        click(page, R.id.plus_btn);
        assertEquals("11", text(page, R.id.buycountfd));
        assertEquals("￥11.0", text(page, R.id.tv_money));

        click(page, R.id.tv_qrzf);
        PayDialog pay = (PayDialog) latestDialog();
        // The pay dialog shows the same ￥11.0 the page computed.
        assertEquals("￥11.0", pay.moneyView.getText().toString());
        pay.alipayView.performClick();
        pay.payView.performClick();
        awaitToast("用户中途取消");
        // The payment comes back cancelled, so the page stays open and the member's digital_time
        // is still 0.
        assertFalse(page.isFinishing());
        assertEquals("0", appUser().optString("digital_time"));

        // nothing was paid, so the records stay empty
        page.finish();
        click(home, R.id.ll_dxczzx);
        DigitalhumanRechargeListActivity records = next(home, DigitalhumanRechargeListActivity.class);
        await(() -> records.findViewById(R.id.ll_enpty5).getVisibility() == View.VISIBLE);
    }

    @Test
    public void weChatPayNeedsTheWeChatApp() throws Exception {
        DigitalHumanRechargeActivity page = openRecharge();
        click(page, R.id.tv_qrzf);
        PayDialog pay = (PayDialog) latestDialog();
        // Choosing WeChat Pay on a device without the WeChat app stops at a toast, and the page
        // stays open.
        pay.wechatView.performClick();
        pay.payView.performClick();
        awaitToast("请先安装微信");
        assertFalse(page.isFinishing());
    }

    @Test
    public void recordsThatCannotLoadLeaveNoOverlay() throws Exception {
        StubServer.stop();
        click(home, R.id.ll_dxczzx);
        DigitalhumanRechargeListActivity records = next(home, DigitalhumanRechargeListActivity.class);
        // With the stub stopped the records load fails with a network-error toast, and the loading
        // overlay must still be hidden afterwards.
        awaitToast("网络错误");
        await(() -> records.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
    }

    @Test
    public void theMinutesStayAtLeastOne() throws Exception {
        DigitalHumanRechargeActivity page = openRecharge();
        // Typing 0 is raised to 1 at once, giving ￥1.0, and minus at 1 leaves it at 1, so neither
        // typing nor minus takes the count below one.
        type(page, R.id.buycountfd, "0");
        assertEquals("1", text(page, R.id.buycountfd));
        assertEquals("￥1.0", text(page, R.id.tv_money));
        click(page, R.id.minus_btn);
        assertEquals("1", text(page, R.id.buycountfd));
    }
}
