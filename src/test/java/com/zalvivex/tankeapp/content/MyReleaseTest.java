/*
 * Checks the my-posts screen against the backend. Each test first adds a business post with a
 * direct backend call, using the same phone the Server rule was built with. It then opens
 * MyReleaseActivity, waits until the first tab's list shows that one post, and deletes it through
 * the row's delete control and the confirmation dialog. firstTab() returns null until the first
 * fragment has a view, and the await conditions treat that as not ready.
 */
package com.zalvivex.tankeapp.content;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MyReleaseActivity;
import com.zalvivex.tankeapp.activity.ReleaseFrament;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My posts (我的发布): the business posts I made are listed under their status and can be deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseTest {

    @Rule
    public final Server server = new Server("13700000601");

    /**
     * Looks only at fragment index 0. If that fragment is not a ReleaseFrament or has no view yet,
     * the result is null.
     */
    private static ListView firstTab(MyReleaseActivity release) {
        Fragment first = release.getSupportFragmentManager().getFragments().get(0);
        return first instanceof ReleaseFrament && first.getView() != null ? first.getView().findViewById(R.id.list_view1) : null;
    }

    @Test
    public void myPassedPostIsListedAndDeleted() throws Exception {
        // The public feed size is taken before adding, so the last check can show that deleting
        // the post leaves the feed size unchanged.
        int feed = call("https://app.backend.example/app/popularize/getTypeList").getJSONArray("data").length();
        assertEquals("发布成功", call("https://api.example/app/popularize/add", "type", "1", "firm_id", "f1",
                "content", "本地装修团队承接全包半包", "phone", "13700000601").getString("message"));
        MyReleaseActivity release = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        // The list is expected to hold only the newly added post.
        await(() -> firstTab(release) != null && rows(firstTab(release)) == 1);
        ListView list = firstTab(release);
        assertEquals("本地装修团队承接全包半包",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content)).getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        // The delete goes ahead through the confirmation dialog's sure button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the 删除成功 toast, the backend's status-1 list has no posts left.
        assertEquals(0, call("https://app.example/app/popularize/getList", "status", "1").getJSONArray("data").length());
        assertEquals(feed, call("https://app.backend.example/app/popularize/getTypeList").getJSONArray("data").length());
    }

    @Test
    public void aDeletedPostLeavesTheList() throws Exception {
        call("https://api.example/app/popularize/add", "type", "1", "firm_id", "f1",
                "content", "本地装修团队承接全包半包", "phone", "13700000601");
        MyReleaseActivity release = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        await(() -> firstTab(release) != null && rows(firstTab(release)) == 1);
        ListView list = firstTab(release);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        // Checks that the same list view empties in place, without the screen being reopened.
        await(() -> rows(list) == 0);
    }
}
