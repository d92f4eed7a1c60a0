/*
 * Drives IndustrySource2Activity, which lists industries and shows the current district, and the
 * result list it starts. open() returns only once the industry adapter has rows and the district
 * label has text, the two things a search is built from. The first test follows a chosen industry
 * into IndustrySourceResultListActivity, which lists the companies, saves them as a record through
 * MapDataDaoUtil and starts the record screen. The second checks that a search with no row chosen,
 * or with the choice undone by typing, only prompts.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.IndustrySource2Activity;
import com.zalvivex.tankeapp.activity.IndustrySourceResultListActivity;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The industry source search, as the business tab's "行业客源" tile opens it. */
@RunWith(RobolectricTestRunner.class)
public class IndustrySourceTest {

    /**
     * A new Server, built around a fresh newPhone() number, for every test method.
     */
    @Rule
    public final Server server = new Server(newPhone());

    /** The screen as MainTowFragment starts it, once its industries and the location fix are in. */
    private IndustrySource2Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustrySource2Activity.class)
                .putExtra("navigationItemtitle", "行业客源").putExtra("mark_name", "行业客源");
        IndustrySource2Activity screen = Robolectric.buildActivity(IndustrySource2Activity.class, intent).setup().get();
        ListView industries = screen.findViewById(R.id.lv_ListView);
        await(() -> industries.getAdapter().getCount() > 0 && !text(screen, R.id.tv_district).isEmpty());
        return screen;
    }

    @Test
    public void chosenIndustryListsTheCompaniesOfTheAreaAndSavesThemAsARecord() throws Exception {
        IndustrySource2Activity screen = open();
        // The tap only chooses the 咖啡 row; the search starts on the tv_ljcj tap.
        tapRow(screen.findViewById(R.id.lv_ListView), R.id.title_lb, "咖啡");
        screen.findViewById(R.id.tv_ljcj).performClick();

        Intent search = startedOne(screen, IndustrySourceResultListActivity.class);
        // The chosen row's title becomes the keywords, and the located district 110101 is the only
        // area code to go through.
        assertEquals("咖啡", search.getStringExtra("keywords"));
        assertEquals(Arrays.asList("110101"), search.getStringArrayListExtra("traversAreaCodeList"));

        IndustrySourceResultListActivity results = Robolectric.buildActivity(IndustrySourceResultListActivity.class, search).setup().get();
        // The record screen is started only once the run has been saved, so this wait also covers
        // the list filling.
        await(() -> startedOne(results, MapRecordDetailsActivity.class) != null);
        assertEquals(Arrays.asList("示例咖啡(王府井店)"), rows(results.findViewById(R.id.lv_ListView), R.id.tv_name));
        // After a run, the button reads 重新查询.
        assertEquals("重新查询", text(results, R.id.tv_ljcj));

        // The run is saved as the newest record of the user; the record screen opens it.
        List<MapDataEntity> records = new MapDataDaoUtil(results).queryAllMapDataEntity(userId());
        // The test takes the last record that queryAllMapDataEntity returns for this user as the
        // newest one.
        MapDataEntity record = records.get(records.size() - 1);
        // Its database id must match the id extra on the record screen's Intent; -1 is what a
        // missing extra would give.
        assertEquals(record.getId().longValue(), startedOne(results, MapRecordDetailsActivity.class).getLongExtra("id", -1));
        assertEquals("咖啡", record.getTitle());
        List<String> saved = new ArrayList<>();
        for (MapInfoEntity entity : record.getMapInfo()) {
            // Each saved company is compared as its name and phone joined by a space.
            saved.add(entity.getEntName() + " " + entity.getPhone());
        }
        assertEquals(Arrays.asList("示例咖啡(王府井店) 010-65003003"), saved);
    }

    @Test
    public void searchWithNoIndustryChosenOnlyPrompts() throws Exception {
        IndustrySource2Activity screen = open();
        screen.findViewById(R.id.tv_ljcj).performClick();
        await(() -> "请选择行业".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());

        // Typing after a choice drops it again, so the search asks for a row once more.
        tapRow(screen.findViewById(R.id.lv_ListView), R.id.title_lb, "咖啡");
        ((android.widget.EditText) screen.findViewById(R.id.input_fd)).setText("咖");
        // Clearing toasts first means the wait below needs a new toast, not the one left over from
        // the first tap.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_ljcj).performClick();
        await(() -> "请选择行业".equals(ShadowToast.getTextOfLatestToast()));
        // 咖啡 is still listed after typing 咖, so the prompt comes from the dropped choice, not from
        // the row being filtered away.
        assertTrue(rows(screen.findViewById(R.id.lv_ListView), R.id.title_lb).contains("咖啡"));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
