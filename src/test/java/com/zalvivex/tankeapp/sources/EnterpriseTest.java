/*
 * Checks the boss search screen and the enterprise detail screen against the stub server. A
 * keyword search must list three companies, show the count on the export button and open the
 * detail screen with the chosen row's id. The detail screen is started directly from intents with
 * an id, and optionally keywords and an insured count, to check its fields, hidden buttons and
 * highlighted scope. Stopping the stub server makes both screens show a failure toast and hide
 * their loading overlay.
 */
package com.zalvivex.tankeapp.sources;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.EnterpriseDetailActivity;
import com.zalvivex.tankeapp.activity.FindBossActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Find-boss search and the enterprise detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseTest {

    /**
     * The rule signs in as this phone before each test; tests that stop the stub server rely on
     * the rule for setup only.
     */
    @Rule
    public final Server server = new Server("13900000201");

    @Test
    public void findsBossesByKeywordAndOpensTheEnterprise() throws Exception {
        FindBossActivity screen = Robolectric.buildActivity(FindBossActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_fd)).setText("餐饮");
        screen.findViewById(R.id.tv_search).performClick();
        ListView list = screen.findViewById(R.id.lv_listView);
        // Results arrive after the server replies, so the list is awaited before it is read.
        await(() -> list.getAdapter().getCount() > 0);

        List<String> names = rows(list, R.id.name_lb);
        assertEquals(3, names.size());
        assertTrue(names.contains("北京香满楼餐饮管理有限公司"));
        // The export button shows the result count in parentheses, so three rows give "(3)".
        assertEquals("导出数据(3)", text(screen, R.id.export_btn));
        // The empty-result view stays gone when there are rows.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_enpty5).getVisibility());

        int row = names.indexOf("北京香满楼餐饮管理有限公司");
        // A detail screen must be started; the row's index comes from its name so that list order
        // does not matter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        assertNotNull(startedOne(screen, EnterpriseDetailActivity.class));
        // The ID extra carries the company's id as a string, "1004" for this row.
        assertEquals("1004", started(screen).getStringExtra("ID"));
    }

    @Test
    public void aSearchThatCannotReachTheServerSaysSoAndClearsTheOverlay() throws Exception {
        FindBossActivity screen = Robolectric.buildActivity(FindBossActivity.class).setup().get();
        // Start-up work is let run before the server stops, so only the search request meets the
        // stopped server.
        settle();
        StubServer.stop();
        screen.findViewById(R.id.tv_search).performClick();
        awaitToast("网络异常，请稍后重试");
        // A failed search must also hide the loading overlay, not only show the toast.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_loadingView).getVisibility());
    }

    @Test
    public void theDetailShowsTheFieldsNumbersAndShareholders() throws Exception {
        // insured_num "35" is shown as "35人", and the keyword "装修" is what the scope text is
        // checked for a highlight.
        Intent intent = new Intent().putExtra("ID", "1001").putExtra("keywords", "装修").putExtra("insured_num", "35");
        EnterpriseDetailActivity screen = Robolectric.buildActivity(EnterpriseDetailActivity.class,
                intent.setClassName("com.zalvivex.tankeapp", EnterpriseDetailActivity.class.getName())).setup().get();
        // The content scroll view turns visible once the detail has loaded, which is what the test
        // waits on.
        await(() -> screen.findViewById(R.id.bg_scroll).getVisibility() == View.VISIBLE);

        assertEquals("北京美家装饰工程有限公司", text(screen, R.id.tv_name));
        assertEquals("刘强", text(screen, R.id.tv_legalPerson));
        assertEquals("在业", text(screen, R.id.tv_openStatus));
        assertEquals("91110108MA01A1001X", text(screen, R.id.tv_unifiedCode));
        assertEquals("010-62001001", text(screen, R.id.tv_phone));
        assertEquals("010-62001101", text(screen, R.id.tv_telephone));
        assertEquals("35人", text(screen, R.id.insure_lb));
        // The shareholder label stacks its characters and the count on separate lines, so two
        // shareholders give this three-line text.
        assertEquals("股\n东\n2", text(screen, R.id.share_count_lb));
        // The call button is visible because this company has phone numbers.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_call_phone).getVisibility());
        Spanned scope = (Spanned) ((TextView) screen.findViewById(R.id.tv_scope)).getText();
        // Exactly one foreground colour span must be on the scope text; a second match or a
        // missing highlight changes the count.
        assertEquals(1, scope.getSpans(0, scope.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void anEnterpriseWithoutNumbersHidesTheirButtonsAndAnUnknownOneGetsTheServersMessage() throws Exception {
        Intent intent = new Intent().setClassName("com.zalvivex.tankeapp", EnterpriseDetailActivity.class.getName()).putExtra("ID", "1009");
        EnterpriseDetailActivity screen = Robolectric.buildActivity(EnterpriseDetailActivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.bg_scroll).getVisibility() == View.VISIBLE);
        // A company with no phone shows "-" in place of a number.
        assertEquals("-", text(screen, R.id.tv_phone));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_call_phone).getVisibility());
        // With no shareholders the whole shareholder section is gone.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_shareholder).getVisibility());

        Intent unknown = new Intent().setClassName("com.zalvivex.tankeapp", EnterpriseDetailActivity.class.getName()).putExtra("ID", "42");
        EnterpriseDetailActivity missing = Robolectric.buildActivity(EnterpriseDetailActivity.class, unknown).setup().get();
        // An id the server doesn't know gets the server's own message as a toast.
        await(() -> "未找到该企业".equals(toast()));
        // The name field stays empty when no company came back.
        assertEquals("", text(missing, R.id.tv_name));
    }

    @Test
    public void aFailedRequestHidesTheLoadingViewAndSaysSo() throws Exception {
        // The server is stopped before the screen is built, so its very first request fails.
        StubServer.stop();
        Intent intent = new Intent().setClassName("com.zalvivex.tankeapp", EnterpriseDetailActivity.class.getName()).putExtra("ID", "1001");
        EnterpriseDetailActivity screen = Robolectric.buildActivity(EnterpriseDetailActivity.class, intent).setup().get();
        await(() -> "网络请求失败，请稍后重试".equals(toast()));
        // The loading overlay is hidden after the failure instead of being left over the screen.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_loadingView).getVisibility());
    }
}
