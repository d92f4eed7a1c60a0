/*
 * Hosts the "mine" fragment after an account is set up on the stub server, then reads its labels:
 * a member's name, renewal label and end date, or a new account's offer label and tips. The Server
 * rule here is built without a phone number, so each test sets up its own account before hosting.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MainThreeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "mine" tab: the signed-in account and its membership, as the server has them. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Rule
    public final Server server = new Server();

    private static TextView text(MainThreeFragment tab, int id) {
        return tab.requireView().findViewById(id);
    }

    @Test
    public void aMemberSeesTheMembershipEnd() throws Exception {
        becomeMember("13800000001");
        MainThreeFragment tab = new MainThreeFragment();
        host(tab);
        // The renewal label is awaited because it is filled only after the member's data arrives.
        await(() -> "续费会员".equals(text(tab, R.id.tv_kthy).getText().toString()));

        assertEquals("演示账号", text(tab, R.id.tv_name).getText().toString());
        assertEquals("会员有效期：2099-12-31", text(tab, R.id.tv_hyyxq).getText().toString());
    }

    @Test
    public void aNewAccountIsOfferedMembership() throws Exception {
        signIn("13900000108");
        MainThreeFragment tab = new MainThreeFragment();
        host(tab);
        // A new account shows its number in the name label, which the wait uses as the sign that
        // loading is done.
        await(() -> "13900000108".equals(text(tab, R.id.tv_name).getText().toString()));

        assertEquals("开通会员", text(tab, R.id.tv_kthy).getText().toString());
        assertEquals(View.VISIBLE, text(tab, R.id.tips_lb).getVisibility());
    }
}
