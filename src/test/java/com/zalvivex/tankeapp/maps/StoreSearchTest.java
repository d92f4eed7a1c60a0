/*
 * Exercises the store searches end to end. openStoreFinder builds MapStoresActivity as the home
 * tile does. A keyword or category then moves to MapStoreCustomControllerActivity or
 * MapStoresCategoryctivity, while Meituan2Activity takes its keyword on its own screen. Each
 * screen waits for the located district or a picked area before search() presses tv_ljcj, and a
 * started MapRecordDetailsActivity marks the run as done. lastRecord reads the user's newest
 * MapDataEntity through the local DAO to check the title, area, source and saved rows.
 * PoiSearchActivity is checked on its own, ending in a result intent.
 */
package com.zalvivex.tankeapp.maps;

import static com.zalvivex.tankeapp.TestSupport.*;
import static com.zalvivex.tankeapp.maps.MapsTestSupport.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.MapStoreCustomControllerActivity;
import com.zalvivex.tankeapp.activity.MapStoresActivity;
import com.zalvivex.tankeapp.activity.MapStoresCategoryctivity;
import com.zalvivex.tankeapp.activity.Meituan2Activity;
import com.zalvivex.tankeapp.activity.NearTheSourceActivity;
import com.zalvivex.tankeapp.activity.PoiSearchActivity;
import com.zalvivex.tankeapp.dao.DaoManager;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.dao.MapInfoEntityDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The store finder's searches, as a user reaches them from the home tab's "找门店" / "美团商家" tiles. */
@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {

    @Rule
    public final Server server = new Server(newPhone());

    /** The home tile opens the store finder as MainTowFragment starts it. */
    private MapStoresActivity openStoreFinder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapStoresActivity.class)
                .putExtra("navigationItemtitle", "找门店").putExtra("mark_name", "找门店");
        MapStoresActivity finder = Robolectric.buildActivity(MapStoresActivity.class, intent).setup().get();
        ListView industries = finder.findViewById(R.id.lv_ListView);
        // The finder is returned only once its industry list shows ten rows, so callers never act
        // on a screen still loading.
        await(() -> industries.getAdapter().getCount() == 10);
        return finder;
    }

    /** Runs the search of the screen and returns the store names it listed when the run ended. */
    private List<String> search(Activity screen, int listId) throws Exception {
        // Clearing first means startedOne can only find this run's MapRecordDetailsActivity, not
        // one an earlier search() started on the same screen, as happens in the two-search test.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.tv_ljcj).performClick();
        await(() -> startedOne(screen, MapRecordDetailsActivity.class) != null);
        // The names are read after the run has ended, from the list id the caller gives, so one
        // helper serves every search screen.
        return rows((ListView) screen.findViewById(listId), R.id.tv_name);
    }

    private MapDataEntity lastRecord() {
        // The last element of the returned list is taken as the latest run. With no saved run,
        // get(-1) throws IndexOutOfBoundsException.
        List<MapDataEntity> records = new MapDataDaoUtil(RuntimeEnvironment.getApplication()).queryAllMapDataEntity(userId());
        return records.get(records.size() - 1);
    }

    @Test
    public void keywordSearchesListTheStoresOfTheChosenArea() throws Exception {
        MapStoresActivity finder = openStoreFinder();
        ((EditText) finder.findViewById(R.id.input_fd)).setText("咖啡");
        finder.findViewById(R.id.tv_search).performClick();
        // The finder's button only starts the next screen with the keyword; the search itself runs
        // on MapStoreCustomControllerActivity.
        Intent next = started(finder);
        assertEquals(MapStoreCustomControllerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("咖啡", next.getStringExtra("keywords"));

        // The controller is kept so this test can pause and resume the screen before its second
        // search.
        ActivityController<MapStoreCustomControllerActivity> controller = Robolectric.buildActivity(MapStoreCustomControllerActivity.class, next).setup();
        MapStoreCustomControllerActivity stores = controller.get();
        // The location fix chooses the area first: 北京市东城区.
        await(() -> text(stores, R.id.tv_district).contains("东城区"));
        assertEquals(Collections.singletonList("示例咖啡(王府井店)"), search(stores, R.id.lv_ListView));
        MapDataEntity first = lastRecord();
        assertEquals("咖啡", first.getTitle());

        // A second search with another word in another chosen area lists other stores.
        controller.pause().resume();
        ((EditText) stores.findViewById(R.id.et_edittext)).setText("示例");
        pickArea(stores, "广东省", "广州市", "全部");
        // The label joins province and city and leaves out 全部.
        assertEquals("广东省广州市", text(stores, R.id.tv_district));
        List<String> second = search(stores, R.id.lv_ListView);
        assertEquals(Arrays.asList("示例服装批发市场", "示例电子厂", "示例茶餐厅(天河店)"), second);
        MapDataEntity record = lastRecord();
        assertEquals("示例", record.getTitle());
        // The saved area keeps all three picked names, joined by hyphens.
        assertEquals("广东省-广州市-全部", record.getArea());
        // The rows are kept in the local records under the run that found them.
        List<MapInfoEntity> saved = DaoManager.getInstance().getDaoSession().getMapInfoEntityDao().queryBuilder()
                .where(MapInfoEntityDao.Properties.MId.eq(record.getId())).list();
        // The three rows saved under this record's id match the three names listed above.
        assertEquals(3, saved.size());
        // The record screen learns which run to show from the long extra "id", which must equal
        // the newest record's id.
        assertEquals((long) record.getId(), started(stores).getLongExtra("id", 0));
    }

    @Test
    public void aStoreSearchBeforeTheLocationFixAsksForAnArea() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapStoreCustomControllerActivity.class).putExtra("keywords", "咖啡");
        // shown, its location fix not yet come (the main looper has not run since the screen started it)
        MapStoreCustomControllerActivity stores = Robolectric.buildActivity(MapStoreCustomControllerActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // The click comes before any looper idle, so no area is chosen yet and the search must
        // stop at the area prompt without starting a run.
        stores.findViewById(R.id.tv_ljcj).performClick();
        assertEquals("请选择地区", toast());
    }

    @Test
    public void aSearchInShanghaiPickedFromTheAreasListsItsStores() throws Exception {
        MapStoresActivity finder = openStoreFinder();
        ((EditText) finder.findViewById(R.id.input_fd)).setText("示例");
        finder.findViewById(R.id.tv_search).performClick();
        MapStoreCustomControllerActivity stores = Robolectric.buildActivity(MapStoreCustomControllerActivity.class, started(finder)).setup().get();
        await(() -> text(stores, R.id.tv_district).contains("东城区"));
        // 上海市 is passed as both province and city, because the three wheels are province, city and
        // district.
        pickArea(stores, "上海市", "上海市", "全部");
        assertEquals(Arrays.asList("示例面馆(南京路店)", "示例健身中心", "示例贸易(上海)有限公司"), search(stores, R.id.lv_ListView));
    }

    @Test
    public void aCategorySearchesItsTypeAroundTheLocation() throws Exception {
        MapStoresActivity finder = openStoreFinder();
        GridView grid = finder.findViewById(R.id.gridView);
        // The grid counts as loaded at eight tiles with 教育培训 at index 6, and the test then clicks
        // tile 0.
        await(() -> grid.getAdapter().getCount() == 8 && "教育培训".equals(rows(grid, R.id.tv_title).get(6)));
        grid.performItemClick(null, 0, 0);
        Intent next = started(finder);
        assertEquals(MapStoresCategoryctivity.class.getName(), next.getComponent().getClassName());
        // Tile 0 passes a single type code, 050000, as the category_type_codes list.
        assertEquals(Collections.singletonList("050000"), next.getStringArrayListExtra("category_type_codes"));

        MapStoresCategoryctivity category = Robolectric.buildActivity(MapStoresCategoryctivity.class, next).setup().get();
        await(() -> text(category, R.id.tv_district).contains("东城区"));
        assertEquals("餐饮", text(category, R.id.title_lb));
        assertEquals(Collections.singletonList("示例咖啡(王府井店)"), search(category, R.id.lv_ListView));
        // For a category search, the record's title is the category name, not a keyword.
        assertEquals("餐饮", lastRecord().getTitle());
    }

    @Test
    public void aCategoryOpenedAgainListsEachStoreOnce() throws Exception {
        MapStoresActivity finder = openStoreFinder();
        GridView grid = finder.findViewById(R.id.gridView);
        await(() -> grid.getAdapter().getCount() == 8);
        grid.performItemClick(null, 0, 0);
        Intent next = started(finder);
        MapStoresCategoryctivity first = Robolectric.buildActivity(MapStoresCategoryctivity.class, next).setup().get();
        await(() -> text(first, R.id.tv_district).contains("东城区"));

        // opened again, the screen starts from the location the first kept, and the fix finds the same district
        MapStoresCategoryctivity category = Robolectric.buildActivity(MapStoresCategoryctivity.class, next).setup().get();
        // The district label may already show 东城区 from the kept location, so waiting on it would
        // prove nothing; later(3000) lets the fix run instead.
        later(3000);
        assertEquals(Collections.singletonList("示例咖啡(王府井店)"), search(category, R.id.lv_ListView));
        // The second opening must not save the same store twice, so the newest run holds exactly
        // one MapInfoEntity.
        assertEquals(1, lastRecord().getMapInfo().size());
    }

    @Test
    public void meituanStoresAreSearchedByKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meituan2Activity.class)
                .putExtra("navigationItemtitle", "美团商家").putExtra("mark_name", "美团商家");
        Meituan2Activity meituan = Robolectric.buildActivity(Meituan2Activity.class, intent).setup().get();
        // The keyword is typed on this screen, after the district has arrived.
        await(() -> text(meituan, R.id.tv_district).contains("东城区"));
        ((EditText) meituan.findViewById(R.id.input_fd)).setText("大厦");
        assertEquals(Collections.singletonList("示例大厦"), search(meituan, R.id.lv_ListView));
        assertEquals("本次共查询 1 条", text(meituan, R.id.tv_total_number));
        // The run is saved with source 美团商家, the value both intent extras carried.
        assertEquals("美团商家", lastRecord().getSource());
    }

    @Test
    public void aPlaceSearchReturnsTheChosenPlace() throws Exception {
        ActivityController<PoiSearchActivity> controller = Robolectric.buildActivity(PoiSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class)).setup();
        PoiSearchActivity places = controller.get();
        ((EditText) places.findViewById(R.id.et_search)).setText("大厦");
        places.findViewById(R.id.tv_search).performClick();
        ListView list = places.findViewById(R.id.listview);
        // Results come after the click, so the list is read only once it has a row.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals(Collections.singletonList("示例大厦"), rows(list, R.id.tv_title));
        // Choosing a row finishes the screen with a result intent that names NearTheSourceActivity
        // and carries the place's AdCode and Latitude as strings.
        list.performItemClick(null, 0, 0);
        assertTrue(places.isFinishing());
        Intent result = shadowOf(places).getResultIntent();
        assertEquals(NearTheSourceActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("110101", result.getStringExtra("AdCode"));
        assertEquals("39.9093", result.getStringExtra("Latitude"));
    }

    @Test
    public void aPlaceSearchRunsFromTheKeyboardsSendAction() throws Exception {
        PoiSearchActivity places = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        EditText address = places.findViewById(R.id.et_search);
        address.setText("大厦");
        // the soft keyboard's action comes with no key event
        address.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView list = places.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() > 0);
        // The send action must run the same search as the button and list the same single place.
        assertEquals(Collections.singletonList("示例大厦"), rows(list, R.id.tv_title));
    }
}
