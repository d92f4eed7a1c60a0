/*
 * Drives the clue list screen and the clue detail screen under Robolectric, against the server
 * that the Server rule sets up. Every test except the last opens CluesActivity through open(),
 * which returns only once the count label starts with 共, so every later read sees the first page
 * in place. The tests check the order of the rows, the source filter and keyword search, a search
 * after loading more, the loading overlay after a failed request, and a detail screen opened for a
 * clue this account does not own.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CluesActivity;
import com.zalvivex.tankeapp.activity.CluesDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The visitor clues, as the business tab's clue entry opens them, and a clue's visits. */
@RunWith(RobolectricTestRunner.class)
public class CluesTest {

    /**
     * The rule is an instance field, so JUnit builds a new Server around a fresh newPhone() number
     * for every test method.
     */
    @Rule
    public final Server server = new Server(newPhone());

    private CluesActivity open() throws Exception {
        CluesActivity clues = Robolectric.buildActivity(CluesActivity.class).setup().get();
        // The 共 prefix marks the first page as shown; callers read rows and counts right after,
        // with no wait of their own.
        await(() -> text(clues, R.id.tv_count_clue).startsWith("共"));
        return clues;
    }

    @Test
    public void cluesListNewestVisitFirstAndOpenWithTheirVisits() throws Exception {
        CluesActivity clues = open();
        ListView list = clues.findViewById(R.id.list_view1);
        // All four clues come back, newest visit first; row 0 is 张先生, who opened the card twice.
        assertEquals("共4条线索", text(clues, R.id.tv_count_clue));
        assertEquals(Arrays.asList("张先生", "赵经理", "王总", "李女士"), rows(list, R.id.tv_name));
        assertEquals("访问名片2次", rows(list, R.id.tv_fwmp).get(0));

        // performItemClick needs a row view, so one is built from the adapter for position 0; the
        // tap must start exactly one details screen carrying that clue's id, c1001.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = startedOne(clues, CluesDetailsActivity.class);
        assertEquals("c1001", open.getStringExtra("clue_id"));

        // The details screen is built from the very Intent the list started, so it sees only the
        // extras the list put there.
        CluesDetailsActivity details = Robolectric.buildActivity(CluesDetailsActivity.class, open).setup().get();
        assertEquals("张先生", text(details, R.id.tv_name));
        assertEquals("来自名片", text(details, R.id.source));
        ListView visits = details.findViewById(R.id.lv_record);
        // The visits load after the screen is set up, so the test waits for all three before
        // reading them: two card views around one article read.
        await(() -> visits.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("查看了您的名片", "阅读了文章《如何找到精准客户》", "查看了您的名片"), rows(visits, R.id.tv_record_content));
    }

    @Test
    public void sourceFilterAndKeywordNarrowTheList() throws Exception {
        CluesActivity clues = open();
        ListView list = clues.findViewById(R.id.list_view1);

        // tv_hqwz picks a source and tv_queding applies it; the count changes only after the
        // confirm tap, leaving 2 of the 4 clues.
        clues.findViewById(R.id.tv_hqwz).performClick();
        clues.findViewById(R.id.tv_queding).performClick();
        await(() -> "共2条线索".equals(text(clues, R.id.tv_count_clue)));
        assertEquals(Arrays.asList("赵经理", "李女士"), rows(list, R.id.tv_name));

        EditText search = clues.findViewById(R.id.et_search);
        // The keyword goes in through the IME send action, not a button, and adds to the source
        // filter still in force: 2 clues narrow to 1.
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> "共1条线索".equals(text(clues, R.id.tv_count_clue)));
        assertEquals(Arrays.asList("李女士"), rows(list, R.id.tv_name));
    }

    @Test
    public void aKeywordSearchAfterLoadingMoreStartsAtTheFirstPage() throws Exception {
        CluesActivity clues = open();
        ListView list = clues.findViewById(R.id.list_view1);
        SmartRefreshLayout refresh = clues.findViewById(R.id.refreshlayout1);
        ((TextView) clues.findViewById(R.id.tv_count_clue)).setText("");
        // The count label was blanked just above, so the wait below sees the load-more response
        // rewrite it instead of passing at once on the old 共4条线索; calling the listener directly
        // stands in for a pull-up.
        refresh.mLoadMoreListener.onLoadMore(refresh);
        await(() -> text(clues, R.id.tv_count_clue).startsWith("共"));
        // This rows overload returns a count, and the list still holds the same 4 clues.
        assertEquals(4, rows(list));

        EditText search = clues.findViewById(R.id.et_search);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Getting 李女士 back shows the keyword query ran from the first page, not from the page that
        // load-more reached.
        await(() -> "共1条线索".equals(text(clues, R.id.tv_count_clue)));
        assertEquals(Arrays.asList("李女士"), rows(list, R.id.tv_name));
    }

    @Test
    public void aFailedFilterRequestHidesTheLoadingOverlay() throws Exception {
        CluesActivity clues = open();
        // With the stub server stopped, the next request fails.
        StubServer.stop();
        clues.findViewById(R.id.tv_queding).performClick();
        // The overlay shows during the tap itself, so this check needs no wait.
        assertEquals(View.VISIBLE, clues.findViewById(R.id.ll_loadingView).getVisibility());
        // It must then be hidden again once the failure comes back.
        await(() -> clues.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
    }

    @Test
    public void anotherAccountsClueShowsNoVisits() throws Exception {
        // Built by hand with clue c1005, source 1 and a nickname, since that clue is not in this
        // account's list to tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CluesDetailsActivity.class)
                .putExtra("nickname", "会员访客甲").putExtra("source", "1").putExtra("clue_id", "c1005");
        CluesDetailsActivity details = Robolectric.buildActivity(CluesDetailsActivity.class, intent).setup().get();
        // The server's refusal reaches the user as the 线索不存在 toast, and the visit list stays
        // empty.
        await(() -> "线索不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) details.findViewById(R.id.lv_record)).getAdapter().getCount());
    }
}
