/*
 * Builds the tools fragment inside a host activity under Robolectric, finds tiles by the title
 * each one shows in the fragment's grids, taps them, and reads the Intent each tap started. setUp
 * runs before the fragment exists, so AppUtils and the location permissions are in place when the
 * screen is built. Each tap takes the next started activity from the host's shadow, so the three
 * taps in the test are checked one after another.
 */
package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ChatGptActivity;
import com.zalvivex.tankeapp.activity.DigitalHumanHomeActivity;
import com.zalvivex.tankeapp.activity.MainTowFragment;
import com.zalvivex.tankeapp.activity.RobotCaseListActivity;
import com.zalvivex.tankeapp.utils.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tool tab's tiles that open the AI tools: 全网客源, 数字人 and 智能外呼. */
@RunWith(RobolectricTestRunner.class)
public class ToolEntryTest {

    @Rule
    public final Server server = new Server("13900000741");

    @Before
    public void setUp() throws Exception {
        AppUtils.init(RuntimeEnvironment.getApplication());
        // Both location permissions are granted before any screen is built, so the test does not
        // depend on a permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The tile named name of the grid, tapped; returns the screen it starts. */
    private static Intent tap(FragmentActivity host, MainTowFragment tools, int gridId, String name) throws Exception {
        GridView grid = tools.requireView().findViewById(gridId);
        // The adapter is filled some time after the view exists, so the scan below would find no
        // rows if it ran at once; this waits until at least one row is there.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row view is built fresh, with no recycled view, and its tv_title text must
            // equal name exactly; the first match is the tile that gets tapped.
            if (name.equals(text(grid.getAdapter().getView(i, null, grid), R.id.tv_title))) {
                grid.performItemClick(null, i, 0);
                // getNextStartedActivity removes the Intent from the shadow's queue, so a later
                // tap returns only the screen it started itself.
                return shadowOf(host).getNextStartedActivity();
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void theAiTilesOpenTheirScreens() throws Exception {
        MainTowFragment tools = new MainTowFragment();
        FragmentActivity host = host(tools);

        Intent chat = tap(host, tools, R.id.gv_GridView1, "全网客源");
        assertEquals(ChatGptActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the tile's own label as its title.
        assertEquals("全网客源", chat.getStringExtra("navigationItemtitle"));

        Intent digital = tap(host, tools, R.id.gv_GridView3, "数字人");
        assertEquals(DigitalHumanHomeActivity.class.getName(), digital.getComponent().getClassName());

        Intent robot = tap(host, tools, R.id.gv_GridView3, "智能外呼");
        assertEquals(RobotCaseListActivity.class.getName(), robot.getComponent().getClassName());
        // The robot list gets a title that differs from the tile label.
        assertEquals("智能外呼案例", robot.getStringExtra("navigationItemtitle"));
        // An empty id is expected; if the extra were absent, getStringExtra would return null and
        // this check would fail.
        assertEquals("", robot.getStringExtra("id"));
    }
}
