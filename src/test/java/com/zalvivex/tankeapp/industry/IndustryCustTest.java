package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.EnterpriseDetailActivity;
import com.zalvivex.tankeapp.activity.IndustryCustActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The business search with its options, as the business tab's "工商客源" and "AI扫楼" tiles open it. */
@RunWith(RobolectricTestRunner.class)
public class IndustryCustTest {

    @Rule
    public final Server server = new Server(newPhone());

    private IndustryCustActivity open(String extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustryCustActivity.class)
                .putExtra("navigationItemtitle", "工商客源").putExtra("mark_name", "工商客源");
        if (extra != null) {
            intent.putExtra(extra, extra);
        }
        IndustryCustActivity screen = Robolectric.buildActivity(IndustryCustActivity.class, intent).setup().get();
        // The region list loads at once; the picker offers it once loaded.
        await(() -> (Boolean) field(screen, "regionLoaded"));
        return screen;
    }

    /** Opens the region picker and turns its wheels to the names, then confirms. */
    private static void pickRegion(IndustryCustActivity screen, String... names) throws Exception {
        screen.findViewById(R.id.ll_ssq).performClick();
        pick("确定", names);
    }

    @Test
    public void chosenOptionsGoToTheSearchWhichListsMatchingCompaniesThatOpen() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "北京市", "北京城区", "海淀区");
        assertEquals("北京市北京城区海淀区", text(screen, R.id.tv_ssq));
        ((EditText) screen.findViewById(R.id.tv_guanjianzi)).setText("装饰");
        screen.findViewById(R.id.tv_wu1).performClick();
        screen.findViewById(R.id.tv_ckjg).performClick();

        Intent search = startedOne(screen, SearchResultActivity.class);
        assertEquals("装饰", search.getStringExtra("tv_guanjianzi"));
        assertEquals("110000", search.getStringExtra("provinceBase"));
        assertEquals("110108", search.getStringExtra("districtCode"));
        assertEquals("1", search.getStringExtra("phoneStatus"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.lv_listView);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals("共1家企业", text(results, R.id.total_lb));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("1001", startedOne(results, EnterpriseDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void buildingSearchWithoutKeywordOnlyPrompts() throws Exception {
        IndustryCustActivity screen = open("SL");
        screen.findViewById(R.id.tv_ckjg).performClick();
        await(() -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
