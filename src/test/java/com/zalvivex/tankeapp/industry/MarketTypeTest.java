/*
 * Opens MarketTypeActivity with an industry id and name in the firm_id and Name extras, then
 * checks the supply posts the server returns for that industry. For f1 there is one post, whose
 * copy button puts its phone on the clipboard. For f2 there are none, and the empty view shows
 * instead.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MarketTypeActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One industry's supply posts, as the business-opportunity tab opens them from its industry list. */
@RunWith(RobolectricTestRunner.class)
public class MarketTypeTest {

    @Rule
    public final Server server = new Server(newPhone());

    private MarketTypeActivity open(String firmId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketTypeActivity.class)
                .putExtra("Name", name).putExtra("firm_id", firmId);
        // open() does not wait; each test waits on the adapter or the empty view itself, because
        // the posts load after setup.
        return Robolectric.buildActivity(MarketTypeActivity.class, intent).setup().get();
    }

    @Test
    public void chosenIndustryListsItsSupplyPosts() throws Exception {
        MarketTypeActivity market = open("f1", "装修建材");
        ListView list = market.findViewById(R.id.lv_listView);
        await(() -> list.getAdapter().getCount() > 0);
        // The title is the Name extra with 商机 added.
        assertEquals("装修建材商机", text(market, R.id.tv_title));
        assertEquals(Arrays.asList("大量供应瓷砖地板，工厂直销价格优惠"), rows(list, R.id.tv_content));
        // While posts exist, the empty view stays hidden.
        assertEquals(View.GONE, market.findViewById(R.id.ll_enpty5).getVisibility());
    }

    @Test
    public void copyingAPostWithoutPicturesCopiesItsPhone() throws Exception {
        MarketTypeActivity market = open("f1", "装修建材");
        ListView list = market.findViewById(R.id.lv_listView);
        await(() -> list.getAdapter().getCount() > 0);
        // row(list, 0) gives the first row's view, and the copy icon inside it is tapped directly.
        row(list, 0).findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) market.getSystemService(Context.CLIPBOARD_SERVICE);
        // For this post, which has no pictures, the clipboard gets its phone number, 13800001111.
        assertEquals("13800001111", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void industryWithoutSupplyPostsShowsTheEmptyView() throws Exception {
        MarketTypeActivity market = open("f2", "餐饮美食");
        // The wait is on the empty view, because a zero count would already hold before the posts
        // had loaded.
        await(() -> market.findViewById(R.id.ll_enpty5).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) market.findViewById(R.id.lv_listView)).getAdapter().getCount());
    }
}
