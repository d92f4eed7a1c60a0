/*
 * Hosts the tool fragment and compares its four grids, in GRIDS order, with the four groups the
 * function-list endpoint returns. Taps are followed either by the intent the host records or, for
 * the chat tile, by building the started web view with next and reading the link it loads. grid
 * and title read live views, so they can be used inside await conditions.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.IndustryCustActivity;
import com.zalvivex.tankeapp.activity.MainTowFragment;
import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tool tab: four groups of tools from the server; a tool tile opens its screen or its tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ToolTabTest {

    @Rule
    public final Server server = new Server("13900000106");

    /**
     * GRIDS[i] shows group i of the server's response, so this order must follow the server's
     * group order.
     */
    private static final int[] GRIDS = {R.id.gv_GridView1, R.id.gv_GridView2, R.id.gv_GridView3, R.id.gv_GridView4};

    private MainTowFragment tools;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        tools = new MainTowFragment();
        activity = host(tools);
    }

    private GridView grid(int i) {
        return tools.requireView().findViewById(GRIDS[i]);
    }

    private static String title(GridView grid, int position) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void theFourGroupsShowTheServersTools() throws Exception {
        JSONArray groups = call("https://api.example/app/sectorization/getFunctionList").getJSONArray("data");
        // Only the first grid is awaited; the loop then expects the other three to be filled from
        // the same response.
        await(() -> grid(0).getAdapter() != null && grid(0).getAdapter().getCount() > 0);
        for (int i = 0; i < 4; i++) {
            JSONArray list = groups.getJSONObject(i).getJSONArray("list");
            assertEquals(list.length(), grid(i).getAdapter().getCount());
            // Each group is compared only by its count and its first tile's title.
            assertEquals(list.getJSONObject(0).getString("name"), title(grid(i), 0));
        }
    }

    @Test
    public void aToolTileOpensItsScreen() throws Exception {
        GridView first = grid(0);
        await(() -> first.getAdapter() != null && first.getAdapter().getCount() > 0);
        int position = -1;
        for (int i = 0; i < first.getAdapter().getCount(); i++) {
            if (title(first, i).equals("工商客源")) {
                position = i;
            }
        }
        // The title must be found, or the click below would be made at -1.
        assertTrue(position >= 0);
        first.performItemClick(null, position, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndustryCustActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("工商客源", next.getStringExtra("navigationItemtitle"));
    }

    @Test
    public void theChatAssistantTileOpensItsTutorial() throws Exception {
        // Index 2 picks the third group's grid.
        GridView smart = grid(2);
        await(() -> smart.getAdapter() != null && smart.getAdapter().getCount() > 0);
        // Clicks each tile with that title; the tile opens its tutorial in the web view.
        for (int i = 0; i < smart.getAdapter().getCount(); i++) {
            if (title(smart, i).equals("聊单助手")) {
                smart.performItemClick(null, i, 0);
            }
        }

        X5WebViewActivity tutorial = next(activity, X5WebViewActivity.class);
        WebView web = tutorial.findViewById(R.id.webView);
        // The tutorial's link is loaded after setup, so it is awaited before the check.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://course.example/static/app/dist/#/course/chat", shadowOf(web).getLastLoadedUrl());
    }
}
