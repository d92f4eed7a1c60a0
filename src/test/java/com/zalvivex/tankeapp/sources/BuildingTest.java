/*
 * Checks the nearby buildings screen against the stub server's data. It waits for the building
 * list, compares its names in order, then filters by the first type in the type grid and expects
 * two rows. It also opens one building's companies on the search result screen. Finally it checks
 * that without a network the map view is gone after the map icon is tapped.
 */
package com.zalvivex.tankeapp.sources;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuildingSourceActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buildings near the user's position (the location stand-in's fixed test position in Beijing), and the type filter. */
@RunWith(RobolectricTestRunner.class)
public class BuildingTest {

    /**
     * Each test here signs in as the rule's phone, so the list depends on what the stub server
     * returns for that user and position.
     */
    @Rule
    public final Server server = new Server("13900000301");

    @Test
    public void listsTheBuildingsNearbyNearestFirstAndFiltersByType() throws Exception {
        BuildingSourceActivity screen = Robolectric.buildActivity(BuildingSourceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_ListView);
        // The list fills after the server replies, so the test waits for a first row instead of
        // reading at once.
        await(() -> list.getAdapter().getCount() > 0);
        // The five names must be in exactly this order, nearest first; a sort change or an extra
        // building fails the comparison.
        assertEquals(Arrays.asList("示例国际大厦", "示例购物中心", "示例中心写字楼", "示例公寓", "示例商务酒店"), rows(list, R.id.name_lb));

        // The type button opens the type panel; the grid is only looked up after it is shown.
        screen.findViewById(R.id.type_btn).performClick();
        GridView types = screen.findViewById(R.id.gv_GridView2);
        // performItemClick needs a row view, so the adapter builds the view of position 0 for the
        // click.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        // Picking a type alone does nothing; the confirm button applies it and reloads the list.
        screen.findViewById(R.id.tv_queding1).performClick();
        // The wait ends at exactly two rows, so a filter that returned more or fewer would keep
        // waiting.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("示例国际大厦", "示例中心写字楼"), rows(list, R.id.name_lb));
    }

    @Test
    public void aBuildingListsTheCompaniesRegisteredInIt() throws Exception {
        BuildingSourceActivity screen = Robolectric.buildActivity(BuildingSourceActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_ListView);
        await(() -> list.getAdapter().getCount() > 0);
        // The mall's row is found by name, not by index, so this test does not depend on the list
        // order.
        int mall = rows(list, R.id.name_lb).indexOf("示例购物中心");
        // The count label keeps two spaces on each side of its text, and the comparison includes
        // them.
        assertEquals("  1 家企业入驻  ", text(row(list, mall), R.id.count_lb));
        tapRow(list, R.id.name_lb, "示例购物中心");

        SearchResultActivity results = next(screen, SearchResultActivity.class);
        // The total is filled in when the companies arrive, so the wait is on its text no longer
        // being empty.
        await(() -> text(results, R.id.total_lb).length() > 0);
        assertEquals("共1家企业", text(results, R.id.total_lb));
        // The building has exactly one company, matching the count its row showed.
        assertEquals(Arrays.asList("北京香满楼餐饮管理有限公司"), rows((ListView) results.findViewById(R.id.lv_listView), R.id.tv_name));
    }

    @Test
    public void openedOfflineTheMapIconLeavesTheList() throws Exception {
        // Passing null as the active network makes the app see no connection before the screen is
        // built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        BuildingSourceActivity screen = Robolectric.buildActivity(BuildingSourceActivity.class).setup().get();
        screen.findViewById(R.id.map_icon).performClick();
        // The map view must end up gone instead of being shown with no network behind it.
        assertEquals(View.GONE, screen.findViewById(R.id.map).getVisibility());
    }
}
