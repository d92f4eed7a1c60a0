/*
 * Builds SearchResultActivity from an intent that carries the keyword and a source, and reads the
 * results straight from the list adapter's JsonObject items. results returns once the total label
 * has text or any toast has appeared, so both normal results and failure toasts can be checked
 * after it. The session test replaces the cached session id before building the screen.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The enterprise search results: they follow the keyword; an ended session and no match have their answers. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Rule
    public final Server server = new Server("13900000102");

    private static SearchResultActivity results(String keyword) throws Exception {
        // The keyword goes in tv_guanjianzi, the same extra the home search passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("tv_guanjianzi", keyword).putExtra("source", "首页搜索");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        TextView total = activity.findViewById(R.id.total_lb);
        // Either way out counts: an ended session ends with a toast rather than a total.
        await(() -> total.getText().length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    private static List<String> names(SearchResultActivity activity) {
        ListView list = activity.findViewById(R.id.lv_listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is cast to a Gson JsonObject whose entName field is the enterprise
            // name.
            names.add(((JsonObject) list.getAdapter().getItem(i)).get("entName").getAsString());
        }
        return names;
    }

    @Test
    public void twoKeywordsListDifferentEnterprises() throws Exception {
        SearchResultActivity decoration = results("装修");
        SearchResultActivity catering = results("餐饮");

        // The first screen's rows are read after the second search is built, so the comparison
        // also shows the second search left them alone.
        List<String> first = names(decoration);
        List<String> second = names(catering);
        assertEquals(3, first.size());
        assertTrue(first.get(0).contains("装"));
        // The catering match may carry either word in its name, so both are accepted.
        assertTrue(second.get(0).contains("餐饮") || second.get(0).contains("饭店"));
        assertNotEquals(first, second);
        assertEquals("共3家企业", ((TextView) decoration.findViewById(R.id.total_lb)).getText().toString());
    }

    @Test
    public void aSearchWithAnEndedSessionGoesToSignIn() throws Exception {
        // Puts an id the server does not know into the session cache, so the search request is
        // refused.
        SessionCache.getInstance().putString("session_id", "no-such-session");
        SearchResultActivity activity = results("装修");
        // peek leaves the intent queued, so getNextStartedActivity below can still read it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noMatchShowsTheEmptyView() throws Exception {
        SearchResultActivity activity = results("不存在的行业词");
        // ll_enpty is the empty view, shown together with a zero total.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.ll_enpty).getVisibility());
        assertEquals("共0家企业", ((TextView) activity.findViewById(R.id.total_lb)).getText().toString());
    }
}
