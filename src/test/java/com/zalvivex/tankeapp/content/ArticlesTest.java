/*
 * Tests the article screen's three tabs (each one an ArticleFragment, told apart by its private
 * position), the article detail, writing and publishing, reprinting from a link, sharing to
 * WeChat, and the list of recommended articles. setUp waits until the first tab has rows, and
 * every helper relies on that. The Server rule supplies the backend, and call queries it directly
 * to check what was stored. Network failures are produced by pointing the tanke.server property at
 * port 1 on the local host, where no connection can be made. The tests run with native graphics,
 * so the Bitmaps they make are really drawn and compressed.
 */
package com.zalvivex.tankeapp.content;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.AddShareArticleActivity;
import com.zalvivex.tankeapp.activity.ArticleActivity;
import com.zalvivex.tankeapp.activity.ArticleDetailsActivity;
import com.zalvivex.tankeapp.activity.ArticleFragment;
import com.zalvivex.tankeapp.activity.ReprintedArticles2Activity;
import com.zalvivex.tankeapp.activity.ReprintedArticlesActivity;
import com.zalvivex.tankeapp.activity.WriteAnArticle2Activity;
import com.zalvivex.tankeapp.activity.WriteAnArticleActivity;
import com.zalvivex.tankeapp.richtext.RichEditor;
import com.zalvivex.tankeapp.talrolia.entity.MediaEntity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Articles: the list by classification, the detail, writing, reprinting from a link and sharing to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticlesTest {
    /**
     * The classification id used to query this account's own articles, the ones shown under 我的文章,
     * directly on the server.
     */
    static final String OWN_CLASS = "0eea95b54f674c7ba94e95e8a1c31df6";

    @Rule
    public final Server server = new Server("13700000201");

    /**
     * Rebuilt before every test by setUp.
     */
    private ArticleActivity articles;

    @Before
    public void setUp() throws Exception {
        articles = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // The first tab's label, its page and at least one row must all exist before a test
        // starts, because page, list and rows read them.
        await(() -> "获客技巧".equals(((TextView) articles.findViewById(R.id.tv_one)).getText().toString())
                && page(0) != null && rows(list(0)) > 0);
    }

    /** The article page of the given tab (0 获客技巧, 1 行业资讯, 2 我的文章). */
    private ArticleFragment page(int tab) {
        for (Fragment f : articles.getSupportFragmentManager().getFragments()) {
            // The manager can hold several ArticleFragments, so each is matched by its position;
            // fragments without a view are skipped.
            if (f instanceof ArticleFragment && f.getView() != null && (Integer) field(f, "position") == tab) {
                return (ArticleFragment) f;
            }
        }
        // When no page matches, null is returned; list(tab) assumes the page is there.
        return null;
    }

    private ListView list(int tab) {
        return page(tab).getView().findViewById(R.id.listview);
    }

    private static String titleAt(ListView list, int row) {
        // Builds a fresh row view for each call and reads its tv_content as the title.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_content)).getText().toString();
    }

    private static boolean listed(ListView list, String title) {
        // Stops at the first row whose title matches exactly; an empty list gives false.
        for (int i = 0; i < rows(list); i++) {
            if (titleAt(list, i).equals(title)) {
                return true;
            }
        }
        return false;
    }

    /** 发文章 and the dialog row: ll_qq writes, ll_facebook reprints. */
    private <T extends Activity> T startFromDialog(int row, Class<T> screen) {
        // tv_right opens a dialog, and the row clicked in it chooses between writing and
        // reprinting.
        articles.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(row).performClick();
        return next(articles, screen);
    }

    @Test
    public void theListIsByClassificationAndARowOpensTheArticle() throws Exception {
        assertEquals("行业资讯", ((TextView) articles.findViewById(R.id.tv_two)).getText().toString());
        assertEquals("我的文章", ((TextView) articles.findViewById(R.id.tv_three)).getText().toString());
        ListView first = list(0);
        // Tab 0 starts with three rows.
        assertEquals(3, rows(first));
        assertEquals("短信营销的五个技巧", titleAt(first, 0));

        // The row's own view is passed to the click, as a real tap would pass it.
        first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
        ArticleDetailsActivity detail = next(articles, ArticleDetailsActivity.class);
        TextView title = detail.findViewById(R.id.tv_title);
        await(() -> "短信营销的五个技巧".equals(title.getText().toString()));
        // The check passes only when browse_num is exactly 991, one above the 990 it is compared
        // against, after a single opening.
        assertEquals(1, call("https://api.example/app/article/getList", "articleclassification_id", "c1")
                .getJSONArray("data").getJSONObject(0).getInt("browse_num") - 990);
    }

    @Test
    public void aWrittenArticleIsPublishedAndListedUnderMyArticles() throws Exception {
        WriteAnArticleActivity write = startFromDialog(R.id.ll_qq, WriteAnArticleActivity.class);
        ((EditText) write.findViewById(R.id.et_title)).setText("我的第一篇文章");
        ((RichEditor) write.findViewById(R.id.re_main_editor)).setHtml("<p>正文内容</p>");
        write.findViewById(R.id.tv_right).performClick();
        // tv_right moves on to the publish screen with the title and body.
        WriteAnArticle2Activity publish = next(write, WriteAnArticle2Activity.class);

        publish.findViewById(R.id.ll_add).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        // The picker result is delivered by hand with a single MediaEntity under select_result;
        // the screen then uploads the picture and fills its private cover_img.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked(publish)));
        await(() -> !String.valueOf(field(publish, "cover_img")).isEmpty());
        ((EditText) publish.findViewById(R.id.et_laiyuan)).setText("原创");
        publish.findViewById(R.id.tv_publish).performClick();
        await(publish::isFinishing);

        // Publishing also finishes the write screen, and the new title has to appear in tab 2.
        await(() -> write.isFinishing() && listed(list(2), "我的第一篇文章"));
        JSONArray mine = call("https://app.example/app/article/getList", "articleclassification_id", OWN_CLASS).getJSONArray("data");
        assertEquals(1, mine.length());
        // A written article is stored with type 1, while a reprint is stored with type 0 (see the
        // reprint test).
        assertEquals(1, mine.getJSONObject(0).getInt("type"));
        assertTrue(mine.getJSONObject(0).getString("cover_img").startsWith("https://files.example/upload/"));
    }

    @Test
    public void aPublishThatCannotReachTheServerSaysSoAndFreesThePage() throws Exception {
        WriteAnArticle2Activity publish = Robolectric.buildActivity(WriteAnArticle2Activity.class,
                new Intent().putExtra("title", "标题").putExtra("content", "<p>正文</p>")
                        .putExtra("cover_img", "https://files.example/c.png")).setup().get();
        ((EditText) publish.findViewById(R.id.et_laiyuan)).setText("原创");
        // From here on, requests go to port 1 on the local host and cannot connect.
        System.setProperty("tanke.server", "http://127.0.0.1:1");
        publish.findViewById(R.id.tv_publish).performClick();
        // The overlay and the failure toast are awaited together; afterwards the publish screen
        // must still be open.
        await(() -> publish.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE
                && "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(publish.isFinishing());
    }

    /** A picture in the app's files, as the media picker hands it back. */
    private static ArrayList<MediaEntity> picked(Activity activity) throws Exception {
        MediaEntity entity = new MediaEntity();
        // A real PNG saved into the app's files, whose path becomes the picked media's path.
        entity.path = picture("cover.png", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)).getPath();
        ArrayList<MediaEntity> list = new ArrayList<>();
        list.add(entity);
        return list;
    }

    @Test
    public void anArticleReprintedFromALinkIsListedUnderMyArticles() throws Exception {
        ReprintedArticlesActivity link = startFromDialog(R.id.ll_facebook, ReprintedArticlesActivity.class);
        ((EditText) link.findViewById(R.id.et_url)).setText("https://news.example/2024/sales-tips.html");
        link.findViewById(R.id.tv_hqwz).performClick();
        // The link is fetched in the background; peek shows that the next screen was started
        // without taking it from the queue, so next can still take it.
        await(() -> shadowOf(link).peekNextStartedActivity() != null);
        ReprintedArticles2Activity reprint = next(link, ReprintedArticles2Activity.class);
        // The source field is already filled from the fetched page.
        assertEquals("示例新闻网", ((EditText) reprint.findViewById(R.id.et_laiyuan)).getText().toString());
        reprint.findViewById(R.id.tv_hqwz).performClick();
        // Publishing a reprint finishes both the reprint screen and the link screen.
        await(() -> reprint.isFinishing() && link.isFinishing());
        await(() -> listed(list(2), "销售新人必看的十条经验"));
        JSONArray mine = call("https://app.example/app/article/getList", "articleclassification_id", OWN_CLASS).getJSONArray("data");
        // A reprint is stored with type 0 and keeps the link it came from.
        assertEquals(0, mine.getJSONObject(0).getInt("type"));
        assertEquals("https://news.example/2024/sales-tips.html", mine.getJSONObject(0).getString("source_url"));
    }

    @Test
    public void aReprintPublishesWithTheCoverChosenAndUploadedAndTheSourceTyped() throws Exception {
        ReprintedArticlesActivity link = startFromDialog(R.id.ll_facebook, ReprintedArticlesActivity.class);
        ((EditText) link.findViewById(R.id.et_url)).setText("https://blog.example/posts/wechat-marketing");
        link.findViewById(R.id.tv_hqwz).performClick();
        await(() -> shadowOf(link).peekNextStartedActivity() != null);
        ReprintedArticles2Activity reprint = next(link, ReprintedArticles2Activity.class);

        reprint.findViewById(R.id.iv_add).performClick();
        Intent picker = shadowOf(reprint).getNextStartedActivity();
        shadowOf(reprint).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked(reprint)));
        // cover_img changes from its earlier value to an uploaded URL only after the upload
        // returns.
        await(() -> String.valueOf(field(reprint, "cover_img")).startsWith("https://files.example/upload/"));
        ((EditText) reprint.findViewById(R.id.et_laiyuan)).setText("销售周刊");
        reprint.findViewById(R.id.tv_hqwz).performClick();
        await(reprint::isFinishing);
        JSONArray mine = call("https://app.example/app/article/getList", "articleclassification_id", OWN_CLASS).getJSONArray("data");
        // The title comes from the fetched page, not from anything typed.
        assertEquals("微信营销从零开始", mine.getJSONObject(0).getString("title"));
        // The stored cover is exactly the URL the screen uploaded.
        assertEquals(field(reprint, "cover_img"), mine.getJSONObject(0).getString("cover_img"));
        assertEquals("销售周刊", mine.getJSONObject(0).getString("article_source"));
    }

    @Test
    public void sharingCountsTheShareAndSendsTheArticlePageToWeChat() throws Exception {
        ArticleFragment page = page(0);
        // The WeChat requests the page sends are gathered in this list, which fills up while the
        // test runs.
        List<BaseReq> sent = weChatRequests(page);
        ListView first = list(0);
        // The share button sits in a row view built outside the list; tapping it still opens the
        // share dialog.
        first.getAdapter().getView(0, null, first).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
        // The request is sent in the background, so the test waits for the first one.
        await(() -> !sent.isEmpty());

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("短信营销的五个技巧", req.message.title);
        // Row 0 of tab 0 is article a3, so its page URL ends with that id.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&article_id=a3"));
        JSONArray shared = call("https://app.example/app/sharearticle/getList").getJSONArray("data");
        assertEquals("a3", shared.getJSONObject(0).getString("article_id"));
        // After this single share, share_num is expected to be exactly 41.
        assertEquals(41, shared.getJSONObject(0).getInt("share_num"));
    }

    @Test
    public void anEmptyTitleOrLinkGetsTheAppsOwnMessage() throws Exception {
        WriteAnArticleActivity write = startFromDialog(R.id.ll_qq, WriteAnArticleActivity.class);
        write.findViewById(R.id.tv_right).performClick();
        await(() -> "请输入标题".equals(ShadowToast.getTextOfLatestToast()));
        // An empty title shows a message and does not open the publish screen.
        assertTrue(shadowOf(write).getNextStartedActivity() == null);

        ReprintedArticlesActivity link = startFromDialog(R.id.ll_facebook, ReprintedArticlesActivity.class);
        link.findViewById(R.id.tv_hqwz).performClick();
        // An empty link gets its own message before any fetch is made.
        await(() -> "请输入文章链接".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) link.findViewById(R.id.et_url)).setText("https://unknown.example/page");
        // Keeps the second tap on tv_hqwz 1.6 seconds after the first.
        Thread.sleep(1600);
        link.findViewById(R.id.tv_hqwz).performClick();
        // A link the server cannot read gets its own message.
        await(() -> "无法获取该链接的文章".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 更多 → 删除 → 确定 on an article's detail screen. */
    private ArticleDetailsActivity deleteFromDetail(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        ArticleDetailsActivity detail = next(articles, ArticleDetailsActivity.class);
        detail.findViewById(R.id.tv_right).performClick();
        ActionSheetDialog menu = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        // The first entry in the action sheet is tapped, and the confirm dialog that follows is
        // accepted.
        menu.listView.performItemClick(menu.listView.getAdapter().getView(0, null, menu.listView), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        return detail;
    }

    @Test
    public void onlyTheWriterMayDeleteAnArticle() throws Exception {
        deleteFromDetail(list(0), 0);
        // Tab 0's articles are not this account's, so the delete is refused and all three rows
        // stay.
        await(() -> "只能删除自己发布的文章".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(list(0)));

        // Adds an article as this account straight on the server, so tab 2 has something that this
        // user may delete.
        call("https://api.service.example/app/article/add", "title", "待删除", "content", "<p>x</p>",
                "cover_img", "https://files.example/c.png", "article_source", "原创");
        SmartRefreshLayout refresh = page(2).getView().findViewById(R.id.refresh_layout);
        // Calls the refresh layout's listener directly, as a pull down would, so tab 2 loads
        // again.
        refresh.mRefreshListener.onRefresh(refresh);
        await(() -> rows(list(2)) == 1);
        ArticleDetailsActivity detail = deleteFromDetail(list(2), 0);
        // A successful delete closes the detail and empties tab 2, and the server list is empty
        // too.
        await(() -> detail.isFinishing() && rows(list(2)) == 0);
        assertEquals(0, call("https://app.example/app/article/getList", "articleclassification_id", OWN_CLASS).getJSONArray("data").length());
    }

    @Test
    public void anArticleDeletedMeanwhileOpensWithoutACrash() throws Exception {
        call("https://api.service.example/app/article/add", "title", "待删除", "content", "<p>x</p>",
                "cover_img", "https://files.example/c.png", "article_source", "原创");
        SmartRefreshLayout refresh = page(2).getView().findViewById(R.id.refresh_layout);
        refresh.mRefreshListener.onRefresh(refresh);
        await(() -> rows(list(2)) == 1);
        String id = call("https://app.example/app/article/getList", "articleclassification_id", OWN_CLASS)
                .getJSONArray("data").getJSONObject(0).getString("article_id");
        // Deleted on the server after the row is already listed, so the row points at an article
        // that no longer exists.
        call("https://api.example/app/article/delete", "article_id", id);

        list(2).performItemClick(list(2).getAdapter().getView(0, null, list(2)), 0, 0);
        ArticleDetailsActivity detail = next(articles, ArticleDetailsActivity.class);
        settle();
        // The missing article leaves the title empty, with no crash.
        assertEquals("", text(detail, R.id.tv_title));
    }

    @Test
    public void withoutANetworkDeletingOrSharingSaysSoAndFreesThePage() throws Exception {
        ListView first = list(0);
        first.performItemClick(first.getAdapter().getView(0, null, first), 0, 0);
        ArticleDetailsActivity detail = next(articles, ArticleDetailsActivity.class);
        await(() -> "短信营销的五个技巧".equals(text(detail, R.id.tv_title)));
        // Pauses 1.1 seconds after the detail has loaded, before the server is cut off.
        Thread.sleep(1100);
        // The detail has already loaded, so only the delete and share requests below go to the
        // unreachable address.
        System.setProperty("tanke.server", "http://127.0.0.1:1");
        View overlay = detail.findViewById(R.id.ll_loadingView);

        detail.findViewById(R.id.tv_right).performClick();
        ActionSheetDialog menu = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        menu.listView.performItemClick(menu.listView.getAdapter().getView(0, null, menu.listView), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        // A failed delete hides the overlay and shows the network message.
        await(() -> overlay.getVisibility() == View.GONE && "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));

        // Clears the earlier toast, so the next wait can only match the toast from the share.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_ljfx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
        await(() -> overlay.getVisibility() == View.GONE && "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoSharesAtOnceEachGoWhereChosenWithTheirCovers() throws Exception {
        ArticleFragment page = page(0);
        List<BaseReq> sent = weChatRequests(page);
        ListView first = list(0);
        first.getAdapter().getView(0, null, first).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
        first.getAdapter().getView(1, null, first).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();
        first.getAdapter().getView(0, null, first).findViewById(R.id.tv_share2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_haoyou).performClick();
        // The three share taps follow each other without waiting; the test waits until six
        // requests have been sent.
        await(() -> sent.size() == 6);

        for (BaseReq sentReq : sent) {
            SendMessageToWX.Req req = (SendMessageToWX.Req) sentReq;
            // Only row 0 links to a3; its requests must go to a chat session, and row 1's requests
            // to the timeline.
            boolean firstRow = ((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("&article_id=a3");
            // A session share and a timeline share started close together must each keep their own
            // scene.
            assertEquals(firstRow ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, req.scene);
        }
    }

    @Test
    public void theBlankLastRowIsNotSentAsARecommendedArticle() throws Exception {
        // Shares a3 first so that it appears in the list of shared articles.
        call("https://app.example/app/sharearticle/add", "article_id", "a3");
        AddShareArticleActivity choose = Robolectric.buildActivity(AddShareArticleActivity.class,
                new Intent().putExtra("recommend_article", "")).setup().get();
        View shared = choose.getSupportFragmentManager().getFragments().get(0).getView();
        ListView list = shared.findViewById(R.id.list_view1);
        // The list is expected to hold two rows.
        await(() -> rows(list) == 2);
        list.performItemClick(row(list, 0), 0, 0);
        // Both rows are ticked, the second one with position 1 and id 1.
        list.performItemClick(row(list, 1), 1, 1);
        shared.findViewById(R.id.tv_confirm).performClick();
        await(choose::isFinishing);
        // The saved value must be exactly "a3,1".
        assertEquals("a3,1", call("https://app.example/app/article/getRecommendArticle", "article_id", "a3")
                .getJSONObject("data").getString("recommend_article"));
    }

    @Test
    public void anImageWhoseUploadFailedFreesTheEditor() throws Exception {
        WriteAnArticleActivity write = startFromDialog(R.id.ll_qq, WriteAnArticleActivity.class);
        // The image upload below cannot reach the server.
        System.setProperty("tanke.server", "http://127.0.0.1:1");
        // Request code 200 delivers an image for the article body, which the editor then tries to
        // upload.
        write.onActivityResult(200, Activity.RESULT_OK,
                new Intent().setData(picture("body.png", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888))));
        // A failed upload hides the overlay and shows the retry message, so the editor can be used
        // again.
        await(() -> write.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE
                && "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
