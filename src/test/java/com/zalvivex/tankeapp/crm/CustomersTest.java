/*
 * Runs the CRM customer flows against the backend: adding through CustomerAddActivity, the 待跟进
 * list on CustListActivity, details and editing through ManageDetailsActivity and
 * CustorManageActivity, and deleting from the list. The helpers chain these screens. crmHome()
 * opens the CRM home; add() taps its add button, fills the form with fill() and waits for the form
 * to finish; waiting() opens the list and waits for a given row count. Results are checked on
 * screen and by calling the backend directly. The form-rule tests open single screens to check
 * their toasts, the duplicate-phone refusal and the loading view after failures.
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
import com.zalvivex.tankeapp.activity.CustListActivity;
import com.zalvivex.tankeapp.activity.CustomCRMActivity;
import com.zalvivex.tankeapp.activity.CustomerAddActivity;
import com.zalvivex.tankeapp.activity.CustorManageActivity;
import com.zalvivex.tankeapp.activity.ManageDetailsActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** The CRM's customers: add from the CRM home, list by status, edit from the details, delete from the list. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    @Rule
    public final Server server = new Server("13700000011");

    /**
     * Builds a new home activity on each call, which is how a test sees counts loaded again.
     */
    private CustomCRMActivity crmHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomCRMActivity.class)
                .putExtra("navigationItemtitle", "CRM").putExtra("mark_name", "CRM");
        return Robolectric.buildActivity(CustomCRMActivity.class, intent).setup().get();
    }

    /**
     * Fills every field the add form asks for: the phone, the name, the status 待跟进 at index 0, and
     * 是 in the WeChat status label.
     */
    private static void fill(CustomerAddActivity add, String phone, String name) {
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_nickname)).setText(name);
        // selected() is called directly instead of turning the picker wheel.
        add.selected("待跟进", 0);
        ((TextView) add.findViewById(R.id.tv_wx_status)).setText("是");
    }

    /**
     * Waits until the form finishes after confirming, so the next add or the list already includes
     * this customer.
     */
    private void add(CustomCRMActivity crm, String phone, String name) throws Exception {
        crm.findViewById(R.id.tv_tjkh).performClick();
        CustomerAddActivity add = next(crm, CustomerAddActivity.class);
        fill(add, phone, name);
        add.findViewById(R.id.tv_queding).performClick();
        await(add::isFinishing);
    }

    /** Opens the 待跟进 list from the CRM home and waits for count rows. */
    private static CustListActivity waiting(CustomCRMActivity crm, int count) throws Exception {
        // ll_dgj opens the 待跟进 list. Its rows load asynchronously, so the helper waits for count
        // rows.
        crm.findViewById(R.id.ll_dgj).performClick();
        CustListActivity list = next(crm, CustListActivity.class);
        ListView rows = list.findViewById(R.id.list_view2);
        await(() -> rows.getAdapter().getCount() == count);
        return list;
    }

    /**
     * Returns the customer list view of a CustListActivity.
     */
    private static ListView rows(Activity list) {
        return list.findViewById(R.id.list_view2);
    }

    @Test
    public void twoAddedCustomersAreBothListed() throws Exception {
        CustomCRMActivity crm = crmHome();
        add(crm, "13911110001", "赵一");
        add(crm, "13911110002", "钱二");

        CustListActivity list = waiting(crm, 2);
        ListView rows = rows(list);
        // Both phones are joined and checked with contains, so the check does not depend on the
        // order in which the list shows them.
        String shown = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_phone)).getText()
                + " " + ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_phone)).getText();
        assertEquals(true, shown.contains("13911110001") && shown.contains("13911110002"));
        // the CRM home counts them under 待跟进
        CustomCRMActivity again = crmHome();
        // The count label on a new home activity fills asynchronously.
        await(() -> "2".equals(((TextView) again.findViewById(R.id.tv_dgj)).getText().toString()));
    }

    @Test
    public void theFirstStatusIsTakenWithoutTurningTheWheel() throws Exception {
        CustomCRMActivity crm = crmHome();
        crm.findViewById(R.id.tv_tjkh).performClick();
        CustomerAddActivity add = next(crm, CustomerAddActivity.class);
        // Opening the status picker and pressing done without scrolling must still choose the
        // first entry, 待跟进.
        add.findViewById(R.id.tv_status).performClick();
        latestDialog().findViewById(R.id.btn_done).performClick();
        assertEquals("待跟进", text(add, R.id.tv_status));
    }

    @Test
    public void editingACustomerChangesIt() throws Exception {
        CustomCRMActivity crm = crmHome();
        add(crm, "13911110003", "孙三");
        CustListActivity list = waiting(crm, 1);
        ListView rows = rows(list);
        // Tapping the row opens the details screen. Its name label fills once the details arrive.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_Layout).performClick();
        ManageDetailsActivity details = next(list, ManageDetailsActivity.class);
        TextView name = details.findViewById(R.id.tv_compellation);
        await(() -> name.getText().toString().equals("姓名：孙三"));

        details.findViewById(R.id.tv_right).performClick();
        CustorManageActivity edit = next(details, CustorManageActivity.class);
        // The edit form starts with the stored phone.
        assertEquals("13911110003", ((EditText) edit.findViewById(R.id.et_true_phone)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_true_name)).setText("孙总");
        ((EditText) edit.findViewById(R.id.et_industry)).setText("物流");
        edit.findViewById(R.id.tv_queding).performClick();
        await(edit::isFinishing);

        // The customer id is read from the details intent, so the backend check looks at the
        // customer that was just edited. compellation holds the name and business holds the
        // industry.
        JSONObject client = call("https://api.server.example/app/client/getClientDetails",
                "client_id", details.getIntent().getStringExtra("customer_id")).getJSONObject("data");
        assertEquals("孙总", client.getString("compellation"));
        assertEquals("物流", client.getString("business"));
    }

    @Test
    public void deletingACustomerRemovesIt() throws Exception {
        CustomCRMActivity crm = crmHome();
        add(crm, "13911110004", "李四");
        CustListActivity list = waiting(crm, 1);
        ListView rows = rows(list);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.btnDelete).performClick();
        // The row leaves the list once the delete has gone through.
        await(() -> rows.getAdapter().getCount() == 0);

        // Afterwards status 0 has no customers and status 3 has one, so the deleted customer is
        // still on the backend, under status 3.
        assertEquals(0, call("https://crm.example/app/client/getList", "status", "0", "currentPage", "1").getJSONArray("data").length());
        assertEquals(1, call("https://crm.example/app/client/getList", "status", "3", "currentPage", "1").getJSONArray("data").length());
    }

    @Test
    public void aContactPickedFromTheAddressBookFillsTheForm() throws Exception {
        // One contact, with id 1. The contacts permissions are granted so that the add-contacts
        // button starts the picker.
        AddressBook.install(new String[]{"周五", "13922220005"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        add.findViewById(R.id.iv_add_contacts).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picker's answer is the contact uri for id 1. The form then reads the name and number
        // from AddressBook.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AddressBook.contact(1)));
        assertEquals("13922220005", ((EditText) add.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("周五", ((EditText) add.findViewById(R.id.et_nickname)).getText().toString());
    }

    @Test
    public void editTappedBeforeTheDetailsArriveOpensNothing() throws Exception {
        // With the server stopped the details never load, so tapping edit must start nothing and
        // started() is expected to return null.
        StubServer.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageDetailsActivity.class).putExtra("customer_id", "1");
        ManageDetailsActivity details = Robolectric.buildActivity(ManageDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.tv_right).performClick();
        assertEquals(null, started(details));
    }

    // ---- the form's rules ----

    @Test
    public void theAddFormAsksForEachRequiredFieldInTurn() throws Exception {
        CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        // On an empty form the phone is asked for first. Each later tap shows the next missing
        // field: status, then the WeChat choice.
        add.findViewById(R.id.tv_queding).performClick();
        assertEquals("请输入手机号", toast());

        ((EditText) add.findViewById(R.id.et_phone)).setText("13911110006");
        add.findViewById(R.id.tv_queding).performClick();
        assertEquals("请选择状态", toast());

        add.selected("跟进中", 1);
        add.findViewById(R.id.tv_queding).performClick();
        assertEquals("请选择是否添加微信", toast());
        assertFalse(add.isFinishing());
        // None of the refused submissions stored a customer on the backend.
        assertEquals(0, call("https://crm.example/app/client/getList", "status", "", "currentPage", "1").getJSONArray("data").length());
    }

    @Test
    public void theServerRefusesASecondCustomerWithTheSamePhone() throws Exception {
        CustomerAddActivity first = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        fill(first, "13911110007", "吴七");
        first.findViewById(R.id.tv_queding).performClick();
        await(first::isFinishing);

        // The same phone a second time: the server answers 该客户已存在, and the form stays open.
        CustomerAddActivity second = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        fill(second, "13911110007", "吴七");
        second.findViewById(R.id.tv_queding).performClick();
        await(() -> "该客户已存在".equals(toast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void theAddFormIsFreedAfterARefusalOrANetworkFailure() throws Exception {
        CustomerAddActivity add = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        // 12345 is not a valid phone. Along with the refusal toast, the loading view must be
        // hidden so that the form can be sent again.
        fill(add, "12345", "郑八");
        add.findViewById(R.id.tv_queding).performClick();
        awaitToast("请输入正确的手机号码");
        await(() -> add.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);

        // With the server down the request fails. The loading view must end up hidden, and the
        // form must stay open.
        StubServer.stop();
        ((EditText) add.findViewById(R.id.et_phone)).setText("13911110008");
        add.findViewById(R.id.tv_queding).performClick();
        awaitToast("网络请求失败");
        assertEquals(View.GONE, add.findViewById(R.id.ll_loadingView).getVisibility());
        assertFalse(add.isFinishing());
    }

    @Test
    public void theEditFormRefusesAPhoneThatIsNotElevenDigits() throws Exception {
        // The seven-digit phone 1391111 is passed in with status 0. Confirming must show the
        // correct-phone toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustorManageActivity.class)
                .putExtra("customer_id", "1").putExtra("Phone", "1391111").putExtra("Follow_status", 0);
        CustorManageActivity edit = Robolectric.buildActivity(CustorManageActivity.class, intent).setup().get();
        edit.findViewById(R.id.tv_queding).performClick();
        assertEquals("请输入正确的手机号码", toast());
    }
}
