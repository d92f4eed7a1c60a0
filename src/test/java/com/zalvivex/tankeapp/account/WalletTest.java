/*
 * Runs the wallet of the earning account. setUp opens MyWalletActivity and waits until the balance
 * reads 90.0, which is the starting point every test counts from. The controller is kept so that
 * backToWallet can pause and resume the same wallet, which makes it fetch the account again and
 * show the server's current balance. Withdrawals are asserted both on the page and in appUser, the
 * server's copy of the user.
 */
package com.zalvivex.tankeapp.account;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DrawalAccountActivity;
import com.zalvivex.tankeapp.activity.IncomeDetailActivity;
import com.zalvivex.tankeapp.activity.MyWalletActivity;
import com.zalvivex.tankeapp.activity.WithdrawActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.dialog.TipDialog;
import app.dialog.TipDialog2;

/** "我的钱包": the balance and income of an account with earnings, its Alipay account and withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * This is kept beyond setUp so that the wallet can be paused and resumed after other pages
     * return.
     */
    private ActivityController<MyWalletActivity> controller;
    private MyWalletActivity wallet;

    @Rule
    public final Server server = new Server(EARNER);

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MyWalletActivity.class).setup();
        wallet = controller.get();
        // The expected balances in the tests are all worked out from this starting 90.0.
        await(() -> "90.0".equals(text(wallet, R.id.tv_balance)));
    }

    /** Back on the wallet: it fetches the account again. */
    private void backToWallet() throws InterruptedException {
        // settle lets the refetch finish, so that callers read the refreshed wallet.
        controller.pause().resume();
        settle();
    }

    /** Saves an Alipay account on the form the wallet opened, then goes back to the wallet. */
    private void saveAccount(DrawalAccountActivity account) throws InterruptedException {
        type(account, R.id.et_name, "张三");
        type(account, R.id.et_account, "zhangsan@example.com");
        click(account, R.id.tv_queding);
        awaitToast("设置成功");
        backToWallet();
    }

    @Test
    public void walletShowsBalanceAndIncome() throws Exception {
        click(wallet, R.id.ll_mingxi);
        IncomeDetailActivity income = next(wallet, IncomeDetailActivity.class);
        ListView list = income.findViewById(R.id.lv_listView);
        // Waits for all four rows, because the list is filled by a fetch after the page opens.
        awaitRows(list, 4);
        View newest = list.getAdapter().getView(0, null, list);
        // Rows come newest first: row 0 is the latest withdrawal and row 3 is the earliest income.
        assertEquals("提现 -10.00元", text(newest, R.id.tv_subtitle));
        assertEquals("2025-03-10 11:00:00", text(newest, R.id.tv_update_time));
        View first = list.getAdapter().getView(3, null, list);
        assertEquals("邀请奖励 +30.00元", text(first, R.id.tv_subtitle));
    }

    @Test
    public void withdrawalToSavedAccountIsRecordedAndAboveBalanceRefused() throws Exception {
        // no account yet: the wallet asks for one first
        click(wallet, R.id.ll_withdraw);
        // With no saved account, the withdraw button shows a TipDialog, and its confirm leads to
        // the account form rather than to the withdraw page.
        TipDialog tip = (TipDialog) latestDialog();
        tip.findViewById(R.id.dialog_btn_sure).performClick();
        saveAccount(next(wallet, DrawalAccountActivity.class));
        click(wallet, R.id.ll_withdraw);
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        assertEquals("支付宝账号：zhangsan@example.com", text(withdraw, R.id.tv_alipay_account));
        assertEquals("可用余额：￥90.0", text(withdraw, R.id.tv_balance));

        // 500 is more than the 90.0 the wallet passes on, so the page refuses it in a dialog and
        // the server balance stays at 90.0.
        type(withdraw, R.id.et_account, "500");
        click(withdraw, R.id.tv_confirm);
        TipDialog2 refused = (TipDialog2) latestDialog();
        assertEquals("提现金额不能大于90.0元", refused.messageView.getText().toString());
        refused.dismiss();
        assertEquals(90.0, appUser().optDouble("balance"), 0.001);

        // A withdrawal of 20 goes through: 90.0 − 20 = 70.0 on the server, and on the wallet once
        // it fetches again.
        type(withdraw, R.id.et_account, "20");
        click(withdraw, R.id.tv_confirm);
        awaitToast("提现申请已提交");
        assertEquals(70.0, appUser().optDouble("balance"), 0.001);
        backToWallet();
        assertEquals("70.0", text(wallet, R.id.tv_balance));
    }

    @Test
    public void aLoneDecimalPointAsksForTheAmount() throws Exception {
        // The page is built directly with the maxMoney extra the wallet would pass, which skips
        // the account setup.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent(wallet, WithdrawActivity.class).putExtra("maxMoney", "90.0")).setup().get();
        type(withdraw, R.id.et_account, ".");
        click(withdraw, R.id.tv_confirm);
        // The toast is read at once without awaiting, so the lone "." must be refused by the page
        // itself, exactly like an empty field.
        assertEquals("请输入金额", toast());
    }

    @Test
    public void withdrawalRules() throws Exception {
        // the account form wants both fields
        click(wallet, R.id.ll_qxzh);
        DrawalAccountActivity account = next(wallet, DrawalAccountActivity.class);
        // An empty form is refused, and the name is the first field asked for.
        click(account, R.id.tv_queding);
        awaitToast("请输入支付宝姓名");
        saveAccount(account);
        click(wallet, R.id.ll_withdraw);
        WithdrawActivity withdraw = next(wallet, WithdrawActivity.class);
        click(withdraw, R.id.tv_confirm);
        awaitToast("请输入金额");
        // the balance went down after this page opened: the server refuses what the page still allows
        call("https://api.example/app/withdrawal/add", "money", "50");
        // After the direct withdrawal of 50, the server holds 40.0 while the page still allows up
        // to 90.0. So 60 passes the page's own check and is refused by the server.
        type(withdraw, R.id.et_account, "60");
        click(withdraw, R.id.tv_confirm);
        awaitToast("余额不足");
        // The refused request leaves the server balance at 90 − 50 = 40.0.
        assertEquals(40.0, appUser().optDouble("balance"), 0.001);
    }
}
