/*
 * Drives ShortVideoCraze2Activity opened with type 0 and the record screen it starts after a
 * search. open() returns once the district label is filled, since a search needs an area. The
 * tests cover a keyword search that lists the leads and opens ShortVideoRecordDetailsActivity with
 * the same type, a search while offline that asks for an area, and a search with no keyword that
 * only prompts.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ShortVideoCraze2Activity;
import com.zalvivex.tankeapp.activity.ShortVideoRecordDetailsActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The short-video customer search, as the business tab's "短视频客源" tile opens it, and its saved record. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    /**
     * A new Server, built around a fresh newPhone() number, for every test method.
     */
    @Rule
    public final Server server = new Server(newPhone());

    private ShortVideoCraze2Activity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCraze2Activity.class)
                .putExtra("navigationItemtitle", "短视频客源").putExtra("mark_name", "短视频客源").putExtra("type", "0");
        ShortVideoCraze2Activity screen = Robolectric.buildActivity(ShortVideoCraze2Activity.class, intent).setup().get();
        // The district comes from the location; waiting for it keeps the search from being refused
        // for lack of an area.
        await(() -> !text(screen, R.id.tv_district).isEmpty());
        return screen;
    }

    @Test
    public void keywordSearchListsTheLeadsAndOpensTheirRecord() throws Exception {
        ShortVideoCraze2Activity screen = open();
        ((EditText) screen.findViewById(R.id.et_edittext)).setText("咖啡");
        // A search lists the leads on this screen and also starts the record screen, so waiting on
        // that start covers the list as well.
        screen.findViewById(R.id.tv_ljcj).performClick();
        await(() -> startedOne(screen, ShortVideoRecordDetailsActivity.class) != null);
        assertEquals(Arrays.asList("示例咖啡(王府井店)"), rows(screen.findViewById(R.id.lv_ListView), R.id.tv_name));

        Intent open = startedOne(screen, ShortVideoRecordDetailsActivity.class);
        // The type 0 this screen was opened with is passed on to the record screen.
        assertEquals("0", open.getStringExtra("type"));
        ShortVideoRecordDetailsActivity record = Robolectric.buildActivity(ShortVideoRecordDetailsActivity.class, open).setup().get();
        // The record holds the one lead found.
        assertEquals(1, ((RecyclerView) record.findViewById(R.id.recycler_view1)).getAdapter().getItemCount());
    }

    @Test
    public void offlineASearchAsksForAnArea() throws Exception {
        // With no active network the district stays empty, so the test skips open() and searches
        // at once.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCraze2Activity.class)
                .putExtra("navigationItemtitle", "短视频客源").putExtra("mark_name", "短视频客源").putExtra("type", "0");
        ShortVideoCraze2Activity screen = Robolectric.buildActivity(ShortVideoCraze2Activity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_edittext)).setText("咖啡");
        screen.findViewById(R.id.tv_ljcj).performClick();
        // The prompt is checked without waiting, so it must be raised during the tap itself.
        assertEquals("请选择地区", toast());
    }

    @Test
    public void searchWithoutKeywordOnlyPrompts() throws Exception {
        ShortVideoCraze2Activity screen = open();
        screen.findViewById(R.id.tv_ljcj).performClick();
        // The missing keyword is caught before any request: no screen starts and the list stays
        // empty.
        await(() -> "请输入关键词".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertEquals(0, ((ListView) screen.findViewById(R.id.lv_ListView)).getAdapter().getCount());
    }
}
