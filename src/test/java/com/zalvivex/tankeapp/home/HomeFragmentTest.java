/*
 * Hosts the home fragment on an activity and checks what it loads from the stub server and where
 * its taps lead. Some expected values are read straight from the endpoints the screen uses,
 * through call, so those checks follow the server's data rather than fixed numbers. Taps are
 * judged by the intent the hosting activity records; the catalogue test goes one step further and
 * builds the started search screen with next. The share test collects WeChat requests before
 * tapping and matches each request to its row by title.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MainHomeFragment;
import com.zalvivex.tankeapp.activity.MapStoresCategoryctivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;
import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: tools, categories, recommended keywords and the feed, filled from the server; its taps and its search box. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final Server server = new Server("13900000101");

    private MainHomeFragment home;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        home = new MainHomeFragment();
        // The activity returned by host records the intents the fragment starts, so the tests read
        // them from it.
        activity = host(home);
    }

    /**
     * Generic, so callers get the view type they assign to without a cast.
     */
    private <T extends View> T view(int id) {
        return home.requireView().findViewById(id);
    }

    @Test
    public void homeTabFillsFromTheServer() throws Exception {
        GridView tools1 = view(R.id.gv_tools1);
        GridView tools2 = view(R.id.gv_tools2);
        GridView categories = view(R.id.gv_category);
        ListView keywords = view(R.id.lv_recommend);
        ListView feed = view(R.id.lv_feed);
        // The tool counts for pages 1 and 2 come from the endpoint with p_type 1 and 2, and must
        // equal the two grids' counts.
        int page1 = call("https://api.example/app/sectorization/getIndexFunctionListV2", "p_type", "1").getJSONArray("data").length();
        int page2 = call("https://api.example/app/sectorization/getIndexFunctionListV2", "p_type", "2").getJSONArray("data").length();
        await(() -> tools1.getAdapter().getCount() == page1 && tools2.getAdapter().getCount() == page2);
        // The recommended list must reach exactly five keywords.
        await(() -> categories.getAdapter().getCount() > 0 && keywords.getAdapter().getCount() == 5);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 5);

        assertEquals(View.VISIBLE, keywords.getVisibility());
        // The hot articles come most read first.
        View first = feed.getAdapter().getView(0, null, feed);
        assertEquals("三步找到附近的精准客户", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aWebLinkToolOpensTheWebView() throws Exception {
        GridView tools1 = view(R.id.gv_tools1);
        await(() -> tools1.getAdapter().getCount() > 0);
        // Scans every tile and keeps the last position whose title matches.
        int position = -1;
        for (int i = 0; i < tools1.getAdapter().getCount(); i++) {
            View cell = tools1.getAdapter().getView(i, null, tools1);
            if ("获客课堂".equals(((TextView) cell.findViewById(R.id.tv_title)).getText().toString())) {
                position = i;
            }
        }
        // 获客课堂 is a link (type 1).
        tools1.performItemClick(null, position, 0);

        // getNextStartedActivity takes the intent off the activity's queue of started intents.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("获客课堂", next.getStringExtra("navigationItemtitle"));
        // Only the start of the link is checked, not the whole address.
        assertTrue(next.getStringExtra("url").startsWith("https://course.example/"));
    }

    @Test
    public void aCategoryOpensTheStoreSearchWithItsTypes() throws Exception {
        GridView categories = view(R.id.gv_category);
        await(() -> categories.getAdapter().getCount() > 0);
        // Position 0 is the first category, expected to carry a single type code.
        categories.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapStoresCategoryctivity.class.getName(), next.getComponent().getClassName());
        assertEquals("餐饮", next.getStringExtra("navigationItemtitle"));
        // The category's type codes are passed as a string list extra.
        assertEquals(Arrays.asList("050000"), next.getStringArrayListExtra("category_type_codes"));
    }

    @Test
    public void feedTabsShowPostsAndCatalogues() throws Exception {
        ListView feed = view(R.id.lv_feed);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 5);

        // The newest post is read from the list endpoint with an empty type and page 1, to compare
        // with the tab's first row.
        JSONObject newest = call("https://api.example/app/popularize/getTypeList", "type", "", "currentPage", "1")
                .getJSONArray("data").getJSONObject(0);
        view(R.id.tv_tab_popularize).performClick();
        // The feed swaps adapters between tabs, so the adapter class is checked too; a count alone
        // could still match the hot-article adapter.
        await(() -> feed.getAdapter() instanceof app.adapter.PopularizeAdapter && feed.getAdapter().getCount() > 0);
        View post = feed.getAdapter().getView(0, null, feed);
        assertEquals(newest.getString("content"), ((TextView) post.findViewById(R.id.tv_content)).getText().toString());

        view(R.id.tv_tab_catalogue).performClick();
        // The catalogue tab also shows five rows, the first counting 3 companies.
        await(() -> feed.getAdapter().getCount() == 5);
        View catalogue = feed.getAdapter().getView(0, null, feed);
        assertEquals("3家企业", ((TextView) catalogue.findViewById(R.id.count_lb)).getText().toString());
    }

    @Test
    public void aCatalogueFindsTheCompaniesItCounts() throws Exception {
        ListView feed = view(R.id.lv_feed);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 5);
        view(R.id.tv_tab_catalogue).performClick();
        await(() -> "3家企业".equals(text(row(feed, 0), R.id.count_lb)));
        // Tapping the catalogue must start a search whose total matches the row's count, 3 here.
        feed.performItemClick(row(feed, 0), 0, 0);

        // next builds the activity the host was asked to start, so its loaded total can be read.
        SearchResultActivity results = next(activity, SearchResultActivity.class);
        await(() -> text(results, R.id.total_lb).length() > 0);
        assertEquals("共3家企业", text(results, R.id.total_lb));
    }

    @Test
    public void searchingFromHomeOpensTheResultsForTheKeyword() throws Exception {
        ((EditText) home.requireView().findViewById(R.id.et_search)).setText("装修");
        // The typed keyword must reach the results screen under the tv_guanjianzi extra.
        home.requireView().findViewById(R.id.tv_search).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("装修", next.getStringExtra("tv_guanjianzi"));
    }

    @Test
    public void anEmptyKeywordGetsThePromptAndOpensNothing() throws Exception {
        // Tapped with the search box left empty.
        home.requireView().findViewById(R.id.tv_search).performClick();
        settle();

        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the queue is empty and gives null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoHotArticlesSharedAtOnceEachGoWhereChosen() throws Exception {
        ListView feed = view(R.id.lv_feed);
        await(() -> feed.getAdapter() != null && feed.getAdapter().getCount() == 5);
        // Collection starts before any share tap so that both requests are recorded.
        List<BaseReq> sent = weChatRequests(home);
        // Row 0 goes to a chat and row 1 to the timeline, the second tap made before waiting on
        // the first request.
        feed.getAdapter().getView(0, null, feed).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
        feed.getAdapter().getView(1, null, feed).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();
        await(() -> sent.size() == 2);

        // Rows are told apart by title: a request carrying row 0's title must use WXSceneSession,
        // any other WXSceneTimeline.
        String firstTitle = ((TextView) feed.getAdapter().getView(0, null, feed).findViewById(R.id.tv_content)).getText().toString();
        for (BaseReq sentReq : sent) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sentReq;
            int scene = req.message.title.equals(firstTitle) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            assertEquals(scene, req.scene);
        }
    }
}
