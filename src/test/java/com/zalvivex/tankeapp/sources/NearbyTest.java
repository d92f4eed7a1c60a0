/*
 * Checks the nearby search and the keyword rules of the nearby and map search screens. openNearby
 * starts the nearby screen with its title extras and waits for an address to show. A nearby search
 * must start the result list with the keywords and a radius extra, and the result list stores its
 * places as a record in the local database before opening the record's details. Other tests check
 * the offline lifecycle, the limit of five keywords, the empty-keyword toast and the toast when a
 * map search comes before the location fix.
 */
package com.zalvivex.tankeapp.sources;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.MapSourceActivity;
import com.zalvivex.tankeapp.activity.NearTheSourceActivity;
import com.zalvivex.tankeapp.activity.NearbyResultListActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** The nearby search from the user's position and the keyword rules of the map and nearby searches. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

    /**
     * Each test runs as this rule's user, which is also the owner of any record the result screen
     * stores.
     */
    @Rule
    public final Server server = new Server("13900000501");

    /**
     * Both the title and the mark extras are set to the same label; the helper returns only once
     * the address text is filled in.
     */
    static NearTheSourceActivity openNearby() throws Exception {
        Intent intent = new Intent().setClassName("com.zalvivex.tankeapp", NearTheSourceActivity.class.getName())
                .putExtra("navigationItemtitle", "附近客源").putExtra("mark_name", "附近客源");
        NearTheSourceActivity screen = Robolectric.buildActivity(NearTheSourceActivity.class, intent).setup().get();
        await(() -> text(screen, R.id.tv_address).length() > 0);
        return screen;
    }

    @Test
    public void findsTheMatchingPlacesAroundThePositionAndKeepsThemAsARecord() throws Exception {
        NearTheSourceActivity screen = openNearby();
        ((EditText) screen.findViewById(R.id.et_edittext)).setText("咖啡");
        // The search button hands the keyword on instead of searching on this screen, so the next
        // started activity is inspected.
        screen.findViewById(R.id.tv_ljcj).performClick();
        assertNotNull(startedOne(screen, NearbyResultListActivity.class));
        Intent search = started(screen);
        assertEquals(Arrays.asList("咖啡"), search.getStringArrayListExtra("Keywords"));
        // The radius goes as the string "5", not as a number extra.
        assertEquals("5", search.getStringExtra("nearby"));

        // The result screen is built from the exact intent the nearby screen sent, so the extras
        // are the ones just checked.
        NearbyResultListActivity results = Robolectric.buildActivity(NearbyResultListActivity.class, search).setup().get();
        // The result screen opens the record's details once it has stored the places, so that
        // start is what is awaited.
        await(() -> startedOne(results, MapRecordDetailsActivity.class) != null);
        MapDataEntity record = new MapDataDaoUtil(RuntimeEnvironment.getApplication())
                .queryMapDataEntityById(started(results).getLongExtra("id", 0));
        List<String> names = new ArrayList<>();
        for (MapInfoEntity place : record.getMapInfo()) {
            names.add(place.getEntName());
        }
        // Only one place matches the keyword around the position.
        assertEquals(Arrays.asList("示例咖啡(王府井店)"), names);
        // The record's title is the keyword that was searched.
        assertEquals("咖啡", record.getTitle());
    }

    @Test
    public void openedOfflineTheScreenShowsAndCloses() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The whole lifecycle runs with no network, including saving state, and the test passes as
        // long as nothing throws.
        Robolectric.buildActivity(NearTheSourceActivity.class).setup().pause().saveInstanceState(new Bundle()).stop().destroy();
    }

    @Test
    public void atMostFiveKeywordsAreSearchedAtOnce() throws Exception {
        NearTheSourceActivity screen = openNearby();
        ((EditText) screen.findViewById(R.id.et_edittext)).setText("餐饮 咖啡 美容 酒店 便利店 五金");
        screen.findViewById(R.id.tv_ljcj).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<>();
        // The dialog's texts are gathered from its whole view tree, since the message view is not
        // looked up by id.
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        boolean told = false;
        for (TextView t : texts) {
            // The message names the count entered, six here, and how many to delete, six minus
            // five.
            told |= t.getText().toString().equals("最多支持5个关键词查询，现已输入6个，请删除1个再查询");
        }
        assertTrue(told);
        // Nothing is started when the limit is exceeded.
        assertEquals(null, started(screen));
    }

    @Test
    public void theMapSearchAsksForAKeyword() throws Exception {
        Intent intent = new Intent().setClassName("com.zalvivex.tankeapp", MapSourceActivity.class.getName())
                .putExtra("navigationItemtitle", "地图客源").putExtra("mark_name", "地图客源");
        MapSourceActivity screen = Robolectric.buildActivity(MapSourceActivity.class, intent).setup().get();
        EditText keyword = screen.findViewById(R.id.et_edittext);
        // The keyword field is left empty and the send action is fired on it directly.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入关键字", toast());
    }

    @Test
    public void aMapSearchBeforeTheLocationFixAsksForAnArea() throws Exception {
        Intent intent = new Intent().setClassName("com.zalvivex.tankeapp", MapSourceActivity.class.getName())
                .putExtra("navigationItemtitle", "地图客源").putExtra("mark_name", "地图客源");
        // shown, its location fix not yet come (the main looper has not run since the screen started it)
        MapSourceActivity screen = Robolectric.buildActivity(MapSourceActivity.class, intent).create().start().postCreate(null).resume().get();
        ((EditText) screen.findViewById(R.id.et_edittext)).setText("咖啡");
        // The keyword is set but the location fix has not arrived, so the search must ask for an
        // area instead of searching.
        screen.findViewById(R.id.tv_ljcj).performClick();
        assertEquals("请选择地区", toast());
    }
}
