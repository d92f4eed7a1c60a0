/*
 * Signs in as an account and opens the invitation page, then checks what its list or its empty
 * view shows once the server's answer arrives. Each test signs in explicitly, because the Server
 * rule here is given no account. The first test marks one invitee as a member through
 * StubServer.grant before the page opens, so the page's first fetch already sees that status.
 */
package com.zalvivex.tankeapp.account;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MyInvitationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import stub.server.StubServer;
import org.robolectric.RobolectricTestRunner;

/** "我的邀请": the accounts this one invited. */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {

    @Rule
    public final Server server = new Server();

    @Test
    public void invitedAccountsList() throws Exception {
        signIn(EARNER);
        // the oldest invitee bought membership
        StubServer.grant("13900000011", "vip_time_end", "2099-12-31 23:59:59");
        MyInvitationActivity page = open(MyInvitationActivity.class);
        ListView list = page.findViewById(R.id.lv_listView);
        // The rows arrive after the page's fetch, so the test waits for all three before reading
        // any of them; calling getView earlier would read an adapter that is still empty.
        awaitRows(list, 3);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("注册手机：13900000013", text(newest, R.id.tv_phone));
        assertEquals("注册时间：2025-03-03 18:45:00", text(newest, R.id.tv_create_time));
        // Row 0 is the newest registration and row 2 is the oldest, the one granted membership
        // above, so the list runs newest first.
        View vip = list.getAdapter().getView(2, null, list);
        assertEquals("状        态：已开通", text(vip, R.id.tv_is_vip));
        // the agents' register button and filters stay hidden for everyone else
        assertEquals(View.GONE, page.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_filter).getVisibility());
    }

    @Test
    public void anAccountWithoutInviteesShowsTheEmptyView() throws Exception {
        // Signs in as an account that the test expects to have invited no one.
        signIn("13700000301");
        MyInvitationActivity page = open(MyInvitationActivity.class);
        // The test waits for the empty view instead of a row count, because a list with no rows
        // looks the same before and after the fetch.
        await(() -> page.findViewById(R.id.ll_enpty5).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) page.findViewById(R.id.lv_listView)).getAdapter().getCount());
    }
}
