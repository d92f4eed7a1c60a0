/*
 * Builds X5WebViewActivity from intents with different extras and reads what the WebView's
 * Robolectric shadow last loaded. A url extra is loaded directly; a TITLE extra loads text from
 * the server as data; a keywords extra looks a tutorial up by name and either loads its link or
 * shows a toast. The last test uses the course list instead and stops the stub server before a
 * manual refresh, so that request fails.
 */
package com.zalvivex.tankeapp.home;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ExtensionCourseActivity;
import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import pulltorefresh.RefreshState;
import stub.server.StubServer;

/** The web view: links, tutorials found by name, and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Rule
    public final Server server = new Server("13900000103");

    private static X5WebViewActivity open(Intent intent) {
        return Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class);
    }

    private static ShadowWebView web(X5WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void aLinkOpensInTheWebViewWithItsTitle() {
        // show_serverBtn set to "yes" shows the contact bar, which is checked below.
        X5WebViewActivity activity = open(intent().putExtra("url", "https://hot.example/m/1/1")
                .putExtra("navigationItemtitle", "热点").putExtra("show_serverBtn", "yes"));

        // Read with no await, so a url extra is loaded by the time setup returns.
        assertEquals("https://hot.example/m/1/1", web(activity).getLastLoadedUrl());
        assertEquals("热点", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_lxkf).getVisibility());
    }

    @Test
    public void theAgreementPageShowsTheServersText() throws Exception {
        X5WebViewActivity activity = open(intent().putExtra("TITLE", "隐私政策"));
        // The agreement text arrives through loadDataWithBaseURL, not loadUrl, so that field is
        // the one awaited.
        await(() -> web(activity).getLastLoadDataWithBaseURL() != null);

        assertTrue(web(activity).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
        // Without show_serverBtn the contact bar is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_lxkf).getVisibility());
    }

    @Test
    public void aTutorialIsFoundByItsName() throws Exception {
        X5WebViewActivity activity = open(intent().putExtra("keywords", "短信群发教程"));
        await(() -> web(activity).getLastLoadedUrl() != null);

        // The tutorial name resolves to its course page link.
        assertEquals("https://course.example/static/app/dist/#/course/sms", web(activity).getLastLoadedUrl());
    }

    @Test
    public void anUnknownTutorialSaysSo() throws Exception {
        X5WebViewActivity activity = open(intent().putExtra("keywords", "没有这篇教程"));
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("暂无相关教程", ShadowToast.getTextOfLatestToast());
        // When the name has no match, nothing is loaded.
        assertEquals(null, web(activity).getLastLoadedUrl());
    }

    /** Pulling the tutorial list while the server can't be reached ends the pull and says so. */
    @Test
    public void aTutorialListRefreshThatFailsEndsAndSaysSo() throws Exception {
        ExtensionCourseActivity courses = Robolectric.buildActivity(ExtensionCourseActivity.class).setup().get();
        ListView list = courses.findViewById(R.id.lv_listView);
        await(() -> rows(list) > 0);
        // The first load's own finish comes due first.
        later(1000);
        // Stopping the server only after the first load lets the list fill but makes the refresh
        // request fail.
        StubServer.stop();
        SmartRefreshLayout refresh = courses.findViewById(R.id.refreshlayout1);
        // The refresh is started by hand, by setting the Refreshing state and calling the listener
        // directly, in place of a pull gesture.
        refresh.notifyStateChanged(RefreshState.Refreshing);
        refresh.mRefreshListener.onRefresh(refresh);
        awaitToast("网络错误");
        // The pull counts as ended once the layout's state is back to None after the error toast.
        await(() -> refresh.getState() == RefreshState.None);
    }
}
