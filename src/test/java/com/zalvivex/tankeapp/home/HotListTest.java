/*
 * Builds the hot-list activity, waits for its tab layout to hold the two tabs the stub server
 * names, then reaches the first tab's fragment through the pager adapter to read its entries. A
 * tap on an entry's title is checked by the web-view intent it starts and the link it carries.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.HotListActivity;
import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hot lists: one tab per list the server names, its entries, a tap opens the entry's page. */
@RunWith(RobolectricTestRunner.class)
public class HotListTest {

    @Rule
    public final Server server = new Server("13900000104");

    @Test
    public void tabsAndEntriesComeFromTheServer() throws Exception {
        HotListActivity activity = Robolectric.buildActivity(HotListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.mSubTabLayout);
        await(() -> tabs.getTabCount() == 2);
        assertEquals("抖音热榜", tabs.getTabAt(0).getText().toString());

        ViewPager pager = activity.findViewById(R.id.mSubViewPager);
        // instantiateItem returns the pager's fragment for position 0; its view and list adapter
        // may not exist yet, hence the null checks in the condition below.
        Fragment first = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        await(() -> first.getView() != null
                && ((ListView) first.getView().findViewById(R.id.lv_listView)).getAdapter() != null
                && ((ListView) first.getView().findViewById(R.id.lv_listView)).getAdapter().getCount() == 3);
        ListView list = first.getView().findViewById(R.id.lv_listView);
        // xingming is the entry's title view; the click goes on this TextView, not on the list
        // row.
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.xingming);
        assertEquals("夏季装修旺季来临", title.getText().toString());

        title.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The entry's link is passed on unchanged as the url extra.
        assertEquals("https://hot.example/m/1/1", next.getStringExtra("url"));
    }
}
