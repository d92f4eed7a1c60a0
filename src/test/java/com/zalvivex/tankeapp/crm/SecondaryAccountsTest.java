/*
 * Drives the secondary-account screens against the stub server. A list activity is built, its port
 * counter is tapped to start the add form, and the form is filled in and submitted. addForm and
 * pickFirstPlan share no fields but must be called in that order, because pickFirstPlan acts on
 * the latest dialog, which is the plan sheet addForm leaves open. Port counts are granted on
 * StubServer under the same phone number the Server rule is built with, so the grants reach the
 * account the screens use.
 */
package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.XiaoHaoActivity;
import com.zalvivex.tankeapp.activity.XiaoHaoAddActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialog.ActionSheetDialog;
import stub.server.StubServer;

/** 开通小号: an account opens secondary accounts on the ports it bought, listed with the ports left. */
@RunWith(RobolectricTestRunner.class)
public class SecondaryAccountsTest {

    /**
     * The account the rule is built with; every grant below names it so the ports land on that
     * account.
     */
    static final String PHONE = "13700000051";

    @Rule
    public final Server server = new Server(PHONE);

    /** The add form for a senior port as the list screen opens it, with the first plan picked. */
    private static XiaoHaoAddActivity addForm(XiaoHaoActivity list) throws Exception {
        // Tapping the port counter is what starts the add form; the form is then built here from
        // the captured intent, since Robolectric records a started activity but does not run it.
        list.findViewById(R.id.tv_number).performClick();
        // getNextStartedActivityForResult takes the request off the queue, so when addForm is
        // called twice on one list, each call sees only its own start.
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        XiaoHaoAddActivity add = Robolectric.buildActivity(XiaoHaoAddActivity.class, intent).setup().get();
        // The plans come from the server after setup, so the sheet is reopened on each check until
        // it has items; the form is returned with that sheet as the latest dialog.
        await(() -> {
            add.findViewById(R.id.tv_time).performClick();
            ActionSheetDialog plans = (ActionSheetDialog) ShadowDialog.getLatestDialog();
            return plans.items != null && !plans.items.isEmpty();
        });
        return add;
    }

    private static void pickFirstPlan() {
        // Uses whatever dialog is latest, so any dialog shown after addForm's plan sheet would be
        // used instead or fail the cast.
        ActionSheetDialog plans = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        // The row view is built only to pass to performItemClick; position 0 is the first plan,
        // which the next check expects to be the one-year plan.
        plans.listView.performItemClick(plans.listView.getAdapter().getView(0, null, plans.listView), 0, 0);
    }

    @Test
    public void anOpenedAccountIsListed() throws Exception {
        XiaoHaoActivity list = Robolectric.buildActivity(XiaoHaoActivity.class).setup().get();
        XiaoHaoAddActivity add = addForm(list);
        pickFirstPlan();
        assertEquals("一年会员", ((TextView) add.findViewById(R.id.tv_time)).getText().toString());
        ((EditText) add.findViewById(R.id.account_fd)).setText("13955550001");
        ((EditText) add.findViewById(R.id.money_fd)).setText("298");
        // no port bought: the server refuses
        add.findViewById(R.id.btn_submit).performClick();
        // With no port granted yet, the server's refusal is read from the toast.
        await(() -> "端口数量不足，请先购买端口".equals(toast()));

        // Two ports let the retry pass; the counter later shows one left, 2 minus the 1 just used.
        StubServer.grant(PHONE, "senior_port_count", "2");
        add.findViewById(R.id.btn_submit).performClick();
        // The form finishing is taken as the server accepting the opening.
        await(add::isFinishing);

        // The form was built apart from the list, so its result is handed to the list here; the
        // rows are read only after this.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        ListView rows = list.findViewById(R.id.list);
        // Exactly one row, because the refused first submit opened nothing.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("开通账号：13955550001", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.account_lb)).getText().toString());
        assertEquals("高级端口：1个", ((TextView) list.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theOpenedNumberSignsInAsAMemberUntilItsPlansEnd() throws Exception {
        // One port is enough for the single opening in this test.
        StubServer.grant(PHONE, "senior_port_count", "1");
        XiaoHaoAddActivity add = addForm(Robolectric.buildActivity(XiaoHaoActivity.class).setup().get());
        pickFirstPlan();
        ((EditText) add.findViewById(R.id.account_fd)).setText("13955550004");
        ((EditText) add.findViewById(R.id.money_fd)).setText("298");
        add.findViewById(R.id.btn_submit).performClick();
        await(add::isFinishing);

        // Signs in as the opened number to read its account as the server returns it.
        JSONObject opened = signIn("13955550004");
        assertEquals("1", opened.getString("is_vip"));
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 1);
        // The end is one year from today, matching the one-year plan picked; only the first 10
        // characters, the date part, are compared, so any time of day in the field is ignored.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), opened.getString("vip_time_end").substring(0, 10));
    }

    // ---- the form's rules ----

    @Test
    public void theFormWantsAMobileNumberAndAPlan() throws Exception {
        XiaoHaoActivity list = Robolectric.buildActivity(XiaoHaoActivity.class).setup().get();
        XiaoHaoAddActivity add = addForm(list);
        ((EditText) add.findViewById(R.id.account_fd)).setText("1395555");
        // No plan is picked yet, but the toast is about the number, so the number is checked
        // before the plan.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号", toast());

        ((EditText) add.findViewById(R.id.account_fd)).setText("13955550002");
        // Both toasts are read right after the click with no await, so both checks run without a
        // server reply.
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择套餐", toast());
    }

    @Test
    public void anAccountIsOpenedOnlyOnce() throws Exception {
        // Two ports are granted so that the second attempt is refused as a duplicate and not for
        // lack of ports.
        StubServer.grant(PHONE, "senior_port_count", "2");
        XiaoHaoActivity list = Robolectric.buildActivity(XiaoHaoActivity.class).setup().get();
        // Both passes reuse one list activity and submit the same account number.
        for (int i = 0; i < 2; i++) {
            XiaoHaoAddActivity add = addForm(list);
            pickFirstPlan();
            ((EditText) add.findViewById(R.id.account_fd)).setText("13955550003");
            ((EditText) add.findViewById(R.id.money_fd)).setText("298");
            add.findViewById(R.id.btn_submit).performClick();
            if (i == 0) {
                await(add::isFinishing);
            } else {
                // The second submit for the same number is refused with the already-opened toast.
                await(() -> "该账号已开通".equals(toast()));
            }
        }
    }
}
