/*
 * Hosts the business-opportunity fragment against the stub server and reads its list through the
 * adapter, skipping the list's header views. setUp initialises AppUtils with the application
 * before creating and hosting the fragment, then keeps the list view that all tests read. posts
 * and firstPost read the adapter as it stands at each call, so they can be polled while data
 * loads. The posting test builds PostBusinessActivity on its own, submits it once per check, then
 * switches the hosted tab to see the new post.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MainFiveFragment;
import com.zalvivex.tankeapp.activity.PostBusinessActivity;
import com.zalvivex.tankeapp.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The business-opportunity tab: supply and demand posts from the server, and posting a new one. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTabTest {

    @Rule
    public final Server server = new Server("13900000105");

    private MainFiveFragment tab;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        tab = new MainFiveFragment();
        host(tab);
        list = tab.requireView().findViewById(R.id.lv_listView);
    }

    /** Rows of posts, the two header views left out. */
    private int posts() {
        // Gives -1 until an adapter is set, so a wait for 2 posts cannot pass early; for example 4
        // adapter rows with 2 headers give 2 posts.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private String firstPost() {
        // The first post sits at the index equal to the header count, just after the headers.
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void theTabsListSupplyAndDemandPosts() throws Exception {
        await(() -> posts() == 2);
        assertEquals("同城货运，冷链配送，价格实惠", firstPost());

        tab.requireView().findViewById(R.id.tv_tab2).performClick();
        // Both tabs hold 2 posts, so the wait also needs the first post to begin with the prefix
        // expected on the second tab.
        await(() -> posts() == 2 && firstPost().startsWith("招聘"));
    }

    @Test
    public void aPostsPhoneIsCopiedThoughItHasNoPictures() throws Exception {
        await(() -> posts() == 2);
        // The copy button of the first post puts the post's phone number on the clipboard.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) tab.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800003333", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aNewPostIsCheckedThenListedUnderItsMarket() throws Exception {
        await(() -> posts() == 2);
        PostBusinessActivity post = Robolectric.buildActivity(PostBusinessActivity.class).setup().get();

        post.findViewById(R.id.tv_submit).performClick();
        settle();
        // With nothing filled in, the industry is checked first.
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());

        post.findViewById(R.id.tv_firm).performClick();
        // Picks the item at index 1 in the industry dialog; no view is needed for the click.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("餐饮美食", ((TextView) post.findViewById(R.id.tv_firm)).getText().toString());
        post.findViewById(R.id.tv_submit).performClick();
        settle();
        // Once an industry is set, the content is the next check.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_content)).setText("求购餐厅桌椅二十套");
        ((EditText) post.findViewById(R.id.et_phone)).setText("1390");
        post.findViewById(R.id.tv_submit).performClick();
        settle();
        // A four-digit phone is rejected even with content filled in.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_phone)).setText("13900000105");
        // tv_type2 files the post under the second market, which is why the second tab is opened
        // afterwards.
        post.findViewById(R.id.tv_type2).performClick();
        post.findViewById(R.id.tv_submit).performClick();
        await(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        tab.requireView().findViewById(R.id.tv_tab2).performClick();
        // Three posts on the second tab: the two the server had plus the one just posted.
        await(() -> posts() == 3);
        assertTrue(firstPost().contains("桌椅"));
    }
}
