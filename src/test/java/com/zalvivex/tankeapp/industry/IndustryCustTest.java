/*
 * Exercises IndustryCustActivity, a form of region, keyword, date, status, type, staff, capital,
 * industry and phone options, and the SearchResultActivity it starts. open() builds the screen
 * with title and mark extras, can add one flag extra, and returns once the private regionLoaded
 * field is true, so the region picker is usable. found() taps 查看结果, builds the started results
 * screen from its Intent and returns the listed company names, so each call reflects every option
 * set so far. Most tests pile up options and compare counts or names. The last two check the
 * keyword prompt in SL mode and saving state while offline.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.EnterpriseDetailActivity;
import com.zalvivex.tankeapp.activity.IndustryCustActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The business search with its options, as the business tab's "工商客源" and "AI扫楼" tiles open it. */
@RunWith(RobolectricTestRunner.class)
public class IndustryCustTest {

    /**
     * A new Server, built around a fresh newPhone() number, for every test method.
     */
    @Rule
    public final Server server = new Server(newPhone());

    private IndustryCustActivity open(String extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustryCustActivity.class)
                .putExtra("navigationItemtitle", "工商客源").putExtra("mark_name", "工商客源");
        // The flag is both key and value: open("NEW") puts NEW=NEW, while null gives the plain
        // 工商客源 form.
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
        // Names go in wheel order: province, city, district; 全部 on the district wheel stands for
        // the whole city.
        pick("确定", names);
    }

    @Test
    public void chosenOptionsGoToTheSearchWhichListsMatchingCompaniesThatOpen() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "北京市", "北京市", "海淀区");
        assertEquals("北京市海淀区", text(screen, R.id.tv_ssq));
        ((EditText) screen.findViewById(R.id.tv_guanjianzi)).setText("装饰");
        screen.findViewById(R.id.tv_ckjg).performClick();

        // Regions travel as codes, not names: 北京市 as provinceBase 110000 and 海淀区 as districtCode
        // 110108, next to the keyword text.
        Intent search = startedOne(screen, SearchResultActivity.class);
        assertEquals("装饰", search.getStringExtra("tv_guanjianzi"));
        assertEquals("110000", search.getStringExtra("provinceBase"));
        assertEquals("110108", search.getStringExtra("districtCode"));

        // The results screen is built from that Intent alone, so it searches only with what these
        // extras carry.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.lv_listView);
        // The list fills after the response comes back, so the test waits for rows before reading
        // the total.
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals("共1家企业", text(results, R.id.total_lb));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Tapping the only result starts the company screen with that company's ID, 1001.
        assertEquals("1001", startedOne(results, EnterpriseDetailActivity.class).getStringExtra("ID"));
    }

    /** Taps 查看结果 and returns the names of the companies the search it opens lists. */
    private static List<String> found(IndustryCustActivity screen) throws Exception {
        // Runs first so that the option taps made before this call have been dealt with before the
        // search is started.
        settle();
        // found() runs several times in one test; without clearing, starts from earlier calls
        // would still be queued next to the new one.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.tv_ckjg).performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                startedOne(screen, SearchResultActivity.class)).setup().get();
        // The total label fills even for zero results, which is why the wait is on it rather than
        // on rows: 建材 below returns an empty list.
        await(() -> text(results, R.id.total_lb).length() > 0);
        return rows((ListView) results.findViewById(R.id.lv_listView), R.id.tv_name);
    }

    @Test
    public void allOfACityFindsTheCompaniesOfItsDistricts() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "广东省", "广州市", "全部");
        // Choosing 全部 for the district widens the search to all of 广州市, and two companies come
        // back.
        assertEquals(Arrays.asList("广州鲜味餐饮有限公司", "广州顺风运输有限公司"), found(screen));
    }

    /** "最新企业": each filter chosen on the screen narrows what the search finds. */
    @Test
    public void eachFilterNarrowsTheSearch() throws Exception {
        // Opened with the NEW flag, whose form has the start_time date field used next.
        IndustryCustActivity screen = open("NEW");
        screen.findViewById(R.id.start_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so the 0 here is the first month; the positive
        // button commits the choice.
        date.updateDate(2013, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each later search keeps every option set before it, so the counts fall in turn: 8, 7, 6,
        // 5, 3, 2, then none with the keyword.
        assertEquals(8, found(screen).size());
        // tv_right is tapped before the label options and the industry picker are used.
        screen.findViewById(R.id.tv_right).performClick();
        settle();
        clickLabel(screen, "在业/存续");
        assertEquals(7, found(screen).size());
        clickLabel(screen, "非个体工商户");
        assertEquals(6, found(screen).size());
        // Both staff ranges are selected before the next search, so the count of 5 is for the pair
        // together.
        clickLabel(screen, "50人以下");
        clickLabel(screen, "50-99人");
        assertEquals(5, found(screen).size());
        clickLabel(screen, "200-500万");
        clickLabel(screen, "500-1000万");
        assertEquals(3, found(screen).size());
        screen.findViewById(R.id.ll_industry).performClick();
        settle();
        ListView primaries = screen.findViewById(R.id.xListView1);
        await(() -> rows(primaries) > 0);
        // Tapping a primary row fills xListView2 with its branches; the branch row and 确定 then set
        // the industry filter.
        tapRow(primaries, R.id.tv_name1, "建筑业");
        tapRow(screen.findViewById(R.id.xListView2), R.id.tv_name1, "建筑装饰和其他建筑业");
        screen.findViewById(R.id.tv_queding).performClick();
        assertEquals(Arrays.asList("北京美家装饰工程有限公司", "北京优居装修设计有限公司"), found(screen));
        ((EditText) screen.findViewById(R.id.tv_guanjianzi)).setText("建材");
        // 建材 matches neither of the two remaining companies, so the search comes back empty while
        // the other options stay set.
        assertEquals(Collections.emptyList(), found(screen));
        // With 建材 still in the field, tapping tv_you3 brings back one of the two companies found
        // before the keyword.
        screen.findViewById(R.id.tv_you3).performClick();
        assertEquals(Collections.singletonList("北京美家装饰工程有限公司"), found(screen));
    }

    /** 重置 keeps the tapped industry's branches on the right, so the one picked next is of that industry. */
    @Test
    public void afterResetTheTappedIndustrysBranchesArePicked() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "广东省", "广州市", "全部");
        screen.findViewById(R.id.tv_right).performClick();
        settle();
        screen.findViewById(R.id.ll_industry).performClick();
        settle();
        ListView primaries = screen.findViewById(R.id.xListView1);
        await(() -> rows(primaries) > 0);
        tapRow(primaries, R.id.tv_name1, "住宿和餐饮业");
        // 重置 falls between the primary tap and the branch tap, the order this test needs.
        screen.findViewById(R.id.tv_chongzhi).performClick();
        tapRow(screen.findViewById(R.id.xListView2), R.id.tv_name1, "餐饮业");
        screen.findViewById(R.id.tv_queding).performClick();
        // Of the two 广州市 companies, only the restaurant one is left, so the branch picked after
        // reset is the one applied.
        assertEquals(Collections.singletonList("广州鲜味餐饮有限公司"), found(screen));
    }

    /** 无 for 手机号码 / 固定电话 lists only the companies without that number; 有 lists them all. */
    @Test
    public void withoutANumberListsOnlyTheCompaniesThatHaveNone() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "北京市", "北京市", "全部");
        // tv_wu1 is 无 for 手机号码; of all of 北京市, only the school has no mobile.
        screen.findViewById(R.id.tv_wu1).performClick();
        assertEquals(Collections.singletonList("北京博学教育培训学校"), found(screen));
        // 有 for mobiles undoes the previous 无, so the next search filters on the fixed line alone:
        // three companies have none.
        screen.findViewById(R.id.tv_you1).performClick();
        screen.findViewById(R.id.tv_wu2).performClick();
        assertEquals(Arrays.asList("北京鑫达建材有限公司", "北京博学教育培训学校", "北京安居五金商行"), found(screen));
        screen.findViewById(R.id.tv_you2).performClick();
        // With 有 set for both, the search lists all 6 companies of 北京市.
        assertEquals(6, found(screen).size());
    }

    @Test
    public void buildingSearchWithoutKeywordOnlyPrompts() throws Exception {
        IndustryCustActivity screen = open("SL");
        // In SL mode an empty keyword stops the search at a toast, and no screen starts.
        screen.findViewById(R.id.tv_ckjg).performClick();
        await(() -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void openedOfflineTheScreenCanBeSetAside() throws Exception {
        // With no active network, the region list cannot be fetched from the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustryCustActivity.class).putExtra("navigationItemtitle", "工商客源");
        Bundle saved = new Bundle();
        // The screen goes through pause, saving state and stop; any of these throwing with no
        // region loaded fails the test.
        Robolectric.buildActivity(IndustryCustActivity.class, intent).setup().pause().saveInstanceState(saved).stop();
        // A region that was never chosen is saved as an empty province rather than left out.
        assertEquals("", saved.getString("region.province"));
    }
}
