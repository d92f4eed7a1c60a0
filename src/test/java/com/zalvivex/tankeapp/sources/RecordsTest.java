/*
 * Checks the list of past searches, the detail screens it opens, record deletion and the Excel
 * export of a record's shops. storeSearch writes a record and two shops straight into the local
 * database, the way the search screens store theirs. The tests then open the record list screen or
 * the record tab fragment, delete with two quick taps, check that the tab registers its receiver
 * once, and export a record's shops as a member.
 */
package com.zalvivex.tankeapp.sources;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.ExcelDataActivity;
import com.zalvivex.tankeapp.activity.MainFourFragment;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.ShortVideoRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.SourceRecordActivity;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record list of past searches, the details it opens and their Excel export. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * This rule has no phone; each test signs in itself so that each has its own records.
     */
    @Rule
    public final Server server = new Server();

    /** Stores a search (of the tool mark) of two found shops for the signed-in user, as the search screens do, and returns its id. */
    static long storeSearch(String mark) {
        // Records belong to the signed-in user, so a test must sign in before calling this.
        String user = userId();
        MapDataDaoUtil records = new MapDataDaoUtil(RuntimeEnvironment.getApplication());
        records.insertMapData(new MapDataEntity("咖啡", null, user, "2024-05-01 10:00:00", "北京市-北京市-东城区", 1, mark, mark, "0", "0", "0"));
        // The new record's id is taken from the last of the user's records, which holds only when
        // the query returns them with the newest last.
        List<MapDataEntity> mine = records.queryAllMapDataEntity(user);
        long id = mine.get(mine.size() - 1).getId();
        List<MapInfoEntity> shops = new ArrayList<>();
        String[][] rows = {{"13800138000", "示例咖啡(王府井店)"}, {"13900139000", "示例大厦"}};
        for (String[] row : rows) {
            // Each shop gets a phone and a name from the rows table and the same address; the
            // other values are equal for both.
            MapInfoEntity shop = new MapInfoEntity(null, null, null, "", "", row[0], row[1], "北京市东城区", "", "", "", "", "",
                    "", "", "", "", 1, 39.9, 116.4, true, false, false, false, false, false, false);
            // setmId ties the shop to the record, which is how the record's shop count and details
            // find it.
            shop.setmId(id);
            shops.add(shop);
        }
        new MapInfoDaoUtil(RuntimeEnvironment.getApplication()).insertMultiMapInfoEntity(shops);
        return id;
    }

    @Test
    public void theRecordListShowsPastSearchesAndOpensTheirDetails() throws Exception {
        signIn("13900000401");
        long id = storeSearch("地图客源");
        SourceRecordActivity screen = Robolectric.buildActivity(SourceRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_listView);
        // Only one record is listed, since the user was signed in fresh.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("名称：咖啡", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The size line counts the two shops stored with the record.
        assertEquals("数量：2 条", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());

        row.findViewById(R.id.ll_item).performClick();
        assertNotNull(startedOne(screen, MapRecordDetailsActivity.class));
        Intent next = started(screen);
        // The details get the record's id as a long extra.
        assertEquals(id, next.getLongExtra("id", 0));
        MapRecordDetailsActivity details = Robolectric.buildActivity(MapRecordDetailsActivity.class, next).setup().get();
        RecyclerView shops = details.findViewById(R.id.recycler_view1);
        // Both shops of the record are shown in the details list.
        assertEquals(2, shops.getAdapter().getItemCount());
    }

    @Test
    public void aShortVideoRecordOpensItsDetails() throws Exception {
        signIn("13900000402");
        // The mark chooses the screen: this mark opens the short video details instead of the map
        // details.
        storeSearch("短视频爆粉");
        SourceRecordActivity screen = Robolectric.buildActivity(SourceRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_listView);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_item).performClick();
        ShortVideoRecordDetailsActivity details = next(screen, ShortVideoRecordDetailsActivity.class);
        // The short video details show the same two shops.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
    }

    @Test
    public void aDoubleTapOnDeleteRemovesOnlyThatRecord() throws Exception {
        signIn("13900000403");
        storeSearch("地图客源");
        storeSearch("地图客源");
        SourceRecordActivity screen = Robolectric.buildActivity(SourceRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_listView);
        View delete = list.getAdapter().getView(0, null, list).findViewById(R.id.btnDelete);
        delete.performClick();
        // The second tap comes before the first has finished, so the test checks it does not
        // remove another record.
        delete.performClick();
        // A real sleep lets any work begun off the main thread run before settle and the checks.
        Thread.sleep(500);
        settle();
        assertEquals(1, list.getAdapter().getCount());
        // The database must also keep exactly one of the two records, not just the list.
        assertEquals(1, new MapDataDaoUtil(RuntimeEnvironment.getApplication()).queryAllMapDataEntity(userId()).size());
    }

    @Test
    public void onTheRecordTabADoubleTapOnDeleteRemovesOnlyThatRecord() throws Exception {
        signIn("13900000404");
        storeSearch("地图客源");
        storeSearch("地图客源");
        MainFourFragment tab = new MainFourFragment();
        // host attaches the fragment so that it has a view to read.
        host(tab);
        ListView list = tab.getView().findViewById(R.id.lv_listView);
        // rows here is given only the list and compared to a count, as the tab fills its list
        // after it is shown.
        await(() -> rows(list) == 2);
        View delete = row(list, 0).findViewById(R.id.btnDelete);
        delete.performClick();
        delete.performClick();
        Thread.sleep(500);
        settle();
        assertEquals(1, rows(list));
        assertEquals(1, new MapDataDaoUtil(RuntimeEnvironment.getApplication()).queryAllMapDataEntity(userId()).size());
    }

    /** The record tab listens for record changes once, however often its view is rebuilt. */
    @Test
    public void theRecordTabListensOnceAfterItsViewIsRebuilt() throws Exception {
        signIn("13900000405");
        MainFourFragment tab = new MainFourFragment();
        FragmentActivity shell = host(tab);
        // Detaching and reattaching the fragment destroys and rebuilds its view without removing
        // the fragment.
        shell.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        shell.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // Only receivers filtering for "update_db_data" are counted; exactly one means the rebuilt
        // view did not register a second.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("update_db_data")).count());
    }

    @Test
    public void theChosenShopsOfARecordExportToExcel() throws Exception {
        // MEMBER is the user that becomeMember later turns into a member; at this point it has not
        // paid.
        signIn(MEMBER);
        long id = storeSearch("地图客源");
        Intent open = new Intent().setClassName("com.zalvivex.tankeapp", MapRecordDetailsActivity.class.getName()).putExtra("id", id);
        MapRecordDetailsActivity details = Robolectric.buildActivity(MapRecordDetailsActivity.class, open).setup().get();
        // unpaid: sent to buy membership
        details.findViewById(R.id.tv_export_form).performClick();
        // Export without membership starts the buy membership screen.
        assertNotNull(startedOne(details, BuyMemberActivity.class));
        // Clearing the started activities lets later checks see only what the next taps start.
        shadowOf(details).clearNextStartedActivities();

        becomeMember(MEMBER);
        // After this tap the export finds no contact chosen, so it must not count as selecting
        // every shop.
        details.findViewById(R.id.ll_selectall).performClick();
        details.findViewById(R.id.tv_export_form).performClick();
        assertEquals("请选择要导出的联系人", toast());

        // Two seconds pass before the same two taps, which then reach the export.
        later(2000);
        details.findViewById(R.id.ll_selectall).performClick();
        details.findViewById(R.id.tv_export_form).performClick();
        // The Excel screen is started once the file has been written, so that start is awaited.
        await(() -> startedOne(details, ExcelDataActivity.class) != null);
        File file = new File(started(details).getStringExtra("file"));
        // The file path is the assertion message, and the file must exist with some content.
        assertTrue(file.getPath(), file.isFile() && file.length() > 0);
    }
}
