/*
 * Tests for 短信群发. GroupMessageActivity shows the balance in tv_data and leads to sending, the sent
 * list, recharging and the recharge records. Tests set the balance with StubServer.grant, fill the
 * phone's contacts with AddressBook.install, and open SendMessageActivity through `sendTo`, which
 * passes recipients as a "contacts" list extra. The balance is then checked on screen or through
 * getSmsCount, to see what a send or a cancelled recharge charged.
 */
package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ContactListActivity;
import com.zalvivex.tankeapp.activity.GroupMessageActivity;
import com.zalvivex.tankeapp.activity.MessageListActivity;
import com.zalvivex.tankeapp.activity.SendMessageActivity;
import com.zalvivex.tankeapp.activity.SmsRechargeActivity;
import com.zalvivex.tankeapp.activity.SmsRechargeListActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.PayDialog;
import stub.server.StubServer;

/** 短信群发: recipients from the address book, sending through the server, the balance and its recharge. */
@RunWith(RobolectricTestRunner.class)
public class GroupSmsTest {

    /**
     * Built with no phone number; each test signs in with its own number.
     */
    @Rule
    public final Server server = new Server();

    /**
     * Each call builds a new activity, so reopening it loads the balance again after a send.
     */
    private static GroupMessageActivity home() {
        return Robolectric.buildActivity(GroupMessageActivity.class).setup().get();
    }

    /**
     * sendTo() with no phones passes an empty list, which the send rule refuses.
     */
    private static SendMessageActivity sendTo(String... phones) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMessageActivity.class)
                .putStringArrayListExtra("contacts", new ArrayList<>(Arrays.asList(phones)));
        return Robolectric.buildActivity(SendMessageActivity.class, intent).setup().get();
    }

    @Test
    public void anSmsToContactsFromTheAddressBookIsSentThroughTheServer() throws Exception {
        signIn("13800000001");
        // Grants 200 messages, which appears as "200" in tv_data.
        StubServer.grant("13800000001", "sms_count", "200");
        // Three entries, of which the picker must list two: the landline is left out, while the
        // number written with spaces is kept.
        AddressBook.install(new String[]{"郑六", "139 0000 0001"}, new String[]{"冯七", "13900000003"}, new String[]{"座机", "010-12345678"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        GroupMessageActivity home = home();
        TextView balance = home.findViewById(R.id.tv_data);
        await(() -> "200".equals(balance.getText().toString()));

        home.findViewById(R.id.ll_fsdx).performClick();
        SendMessageActivity send = next(home, SendMessageActivity.class);
        send.findViewById(R.id.tv_select_contacts).performClick();
        // The contact list is built from the pick intent itself, and its result intent is handed
        // back to that request with RESULT_OK.
        Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, pick).setup().get();
        ListView people = contacts.findViewById(R.id.listView);
        assertEquals(2, people.getAdapter().getCount());   // the landline is not a mobile number
        // Both rows are selected before tv_right confirms the choice.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 0);
        contacts.findViewById(R.id.tv_right).performClick();
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        assertEquals("收信人：2人", ((TextView) send.findViewById(R.id.tv_count)).getText().toString());

        ((EditText) send.findViewById(R.id.et_content)).setText("您好，新品上市，欢迎咨询");
        send.findViewById(R.id.tv_send).performClick();
        // A successful send finishes the screen, so the test waits for that before reading the
        // toast.
        await(send::isFinishing);
        assertEquals("发送成功", toast());

        GroupMessageActivity after = home();
        // The balance goes from 200 to 198, one message charged for each of the two recipients.
        await(() -> "198".equals(((TextView) after.findViewById(R.id.tv_data)).getText().toString()));
        after.findViewById(R.id.ll_dxmx).performClick();
        MessageListActivity sent = next(after, MessageListActivity.class);
        ListView rows = sent.findViewById(R.id.lv_listView);
        await(() -> rows.getAdapter().getCount() == 1);
        // 13900000001 answers (crm_sms_replies.tsv): the reply is kept with the message
        String id = call("https://api.example/app/smsdetails/getList", "currentPage", "1")
                .getJSONArray("data").getJSONObject(0).getString("smsdetails_id");
        assertEquals(1, call("https://crm.example/app/smsdetails/getUpList", "smsdetails_id", id).getJSONArray("data").length());
    }

    @Test
    public void aRechargeMeetsTheUnpaidBillingAndTheBalanceStays() throws Exception {
        signIn("13700000041");
        GroupMessageActivity home = home();
        home.findViewById(R.id.ll_dxcz).performClick();
        SmsRechargeActivity recharge = next(home, SmsRechargeActivity.class);
        // 108.0 is tier 1's price and shows once the prices have loaded.
        await(() -> "108.0".equals(((TextView) recharge.findViewById(R.id.tv_price1)).getText().toString()));

        recharge.findViewById(R.id.tv_qrzf).performClick();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        // Picks a payment channel and pays; the cancelled payment must leave the recharge screen
        // open.
        pay.alipayView.performClick();
        pay.payView.performClick();
        await(() -> "用户中途取消".equals(toast()));
        assertFalse(recharge.isFinishing());

        // Nothing was paid, so the balance is 0 and the empty view of the records list shows.
        assertEquals(0, call("https://api.example/app/smsdetails/getSmsCount").getInt("data"));
        // nothing was paid, so the recharge records stay empty
        home.findViewById(R.id.ll_dxczzx).performClick();
        SmsRechargeListActivity records = next(home, SmsRechargeListActivity.class);
        await(() -> records.findViewById(R.id.ll_enpty5).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backOnTheRechargeTheTierChargedIsTheOneWhosePriceShows() throws Exception {
        signIn("13700000043");
        // The controller is kept so the test can pause and resume the activity.
        ActivityController<SmsRechargeActivity> controller = Robolectric.buildActivity(SmsRechargeActivity.class).setup();
        SmsRechargeActivity recharge = controller.get();
        TextView money = recharge.findViewById(R.id.tv_money);
        await(() -> "¥ 108.0".equals(money.getText().toString()));
        // ll_three selects the tier priced 450.0.
        recharge.findViewById(R.id.ll_three).performClick();
        assertEquals("¥ 450.0", money.getText().toString());
        // off to pay and back: the prices load again and show tier 1's
        controller.pause().resume();
        await(() -> "¥ 108.0".equals(money.getText().toString()));
        assertEquals(1, field(recharge, "mark"));
    }

    @Test
    public void aTierTappedWithoutPricesDoesNotCrash() throws Exception {
        signIn("13700000044");
        // With the stub server stopped the prices never load; after `settle`, tapping ll_tow must
        // not throw and must leave mark at 1.
        StubServer.stop();
        SmsRechargeActivity recharge = open(SmsRechargeActivity.class);
        settle();
        recharge.findViewById(R.id.ll_tow).performClick();
        assertEquals(1, field(recharge, "mark"));
    }

    // ---- the send rules ----

    @Test
    public void withoutBalanceTheServerRefusesToSend() throws Exception {
        // No balance is granted, so the server's refusal toast begins 短信余额不足 and the screen stays
        // open.
        signIn("13700000042");
        SendMessageActivity send = sendTo("13900000001");
        ((EditText) send.findViewById(R.id.et_content)).setText("您好");
        send.findViewById(R.id.tv_send).performClick();
        await(() -> toast() != null && toast().startsWith("短信余额不足"));
        assertFalse(send.isFinishing());
    }

    @Test
    public void recipientsAndTextAreRequired() throws Exception {
        signIn("13800000001");
        StubServer.grant("13800000001", "sms_count", "200");
        // With no recipients the toast is 请选择联系人; with a recipient but no text it is 请输入短信内容. The
        // balance is still 200, so neither attempt was charged.
        SendMessageActivity nobody = sendTo();
        nobody.findViewById(R.id.tv_send).performClick();
        assertEquals("请选择联系人", toast());

        SendMessageActivity send = sendTo("13900000001");
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入短信内容", toast());
        assertEquals(200, call("https://api.example/app/smsdetails/getSmsCount").getInt("data"));
    }
}
