/*
 * Drives the circle-posts screen in Robolectric against the backend set up by the Server rule.
 * setUp opens FriendCircleActivity and waits until the tab bar has two tabs and the first
 * CircleFragment's list shows two rows, then keeps that list. row() builds row views from the
 * list's adapter when a test asks for them. The tests click the like and share controls and check
 * the result both on screen and through direct backend calls, such as likes() reading a stored
 * count. The recreate test reassigns circle and list because a recreated activity has new
 * fragments and views.
 */
package com.zalvivex.tankeapp.content;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CircleFragment;
import com.zalvivex.tankeapp.activity.FriendCircleActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Circle posts (朋友圈文案): one tab per type, the posts of a type, liking and forwarding a post. */
@RunWith(RobolectricTestRunner.class)
public class CirclePostsTest {
    /**
     * Reassigned by the recreate test, so that firstList() searches the current activity's
     * fragments.
     */
    private FriendCircleActivity circle;
    /**
     * Set in setUp and reset after recreation. row() reads its adapter, so this must be a list
     * whose rows have already loaded.
     */
    private ListView list;

    @Rule
    public final Server server = new Server("13700000401");

    @Before
    public void setUp() throws Exception {
        // Both extras carry the same title string, the same way the other tool screens in these
        // tests are opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendCircleActivity.class)
                .putExtra("navigationItemtitle", "朋友圈文案").putExtra("mark_name", "朋友圈文案");
        circle = Robolectric.buildActivity(FriendCircleActivity.class, intent).setup().get();
        TabLayout tabs = circle.findViewById(R.id.mSubTabLayout);
        // Tabs and posts arrive asynchronously. Two tabs and two rows mean both the types and the
        // first type's posts are in, so the tests can safely index rows 0 and 1.
        await(() -> tabs.getTabCount() == 2 && firstList() != null && rows(firstList()) == 2);
        list = firstList();
    }

    private ListView firstList() {
        // Returns the list of the first CircleFragment that already has a view. Fragments without
        // a view are skipped, and a null result is what the await conditions read as not loaded
        // yet.
        for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (f instanceof CircleFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        return null;
    }

    /**
     * Passes no convertView, so every call builds a new view from the adapter's current data.
     * After a click, calling row(i) again shows the updated values.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void thePostsOfTheFirstTypeAreListedNewestFirst() {
        TabLayout tabs = circle.findViewById(R.id.mSubTabLayout);
        assertEquals("早安问候", tabs.getTabAt(0).getText().toString());
        // Row 0 must hold this post for the newest-first order named by the test.
        assertEquals("每一次拜访都是一次播种，坚持就有收获。", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.linearLayout1).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.imageView0).getVisibility());
    }

    @Test
    public void aLikeIsCountedOnceAndCanBeTakenBack() throws Exception {
        // The test takes row 1 to be post cp1. Liking it raises the on-screen count from 12 to 13
        // at once, but the server count changes later, so the test waits for it.
        row(1).findViewById(R.id.ll_givelike).performClick();
        assertEquals("13", ((TextView) row(1).findViewById(R.id.tv_likecount)).getText().toString());
        await(() -> likes("cp1") == 13);
        // A second click on the same row takes the like back, and the stored count drops to 12
        // again rather than being counted twice.
        row(1).findViewById(R.id.ll_givelike).performClick();
        await(() -> likes("cp1") == 12);
    }

    /**
     * Finds post id in the backend list for type ct1 and returns its num field, or -1 if the post
     * is absent. Checked exceptions are wrapped in IllegalStateException so the method can be used
     * inside await lambdas.
     */
    private static int likes(String id) {
        try {
            org.json.JSONArray posts = call("https://app.example/app/circle/getList", "circletype_id", "ct1").getJSONArray("data");
            for (int i = 0; i < posts.length(); i++) {
                if (posts.getJSONObject(i).getString("circle_id").equals(id)) {
                    return posts.getJSONObject(i).getInt("num");
                }
            }
            return -1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void forwardingCopiesTheTextAndSavesThePictures() throws Exception {
        // Share opens a dialog, and its ll_pengyouquan option copies the text. After that,
        // getLatestDialog returns the message dialog rather than the share dialog.
        row(0).findViewById(R.id.ll_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_pengyouquan).performClick();
        ClipboardManager clipboard = (ClipboardManager) circle.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("每一次拜访都是一次播种，坚持就有收获。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("\n文本已复制，资源已保存至相册\n", message.getText().toString());
        // The saved pictures show up as two content-resolver inserts. Saving finishes
        // asynchronously, so the test waits for both.
        await(() -> shadowOf(circle.getContentResolver()).getInsertStatements().size() == 2);
    }

    @Test
    public void thePostsComeBackWhenTheScreenIsRecreated() throws Exception {
        // Builds a new activity from the same intent so that a controller is available for
        // recreate().
        ActivityController<FriendCircleActivity> controller = Robolectric.buildActivity(FriendCircleActivity.class, circle.getIntent()).setup();
        circle = controller.get();
        await(() -> firstList() != null && rows(firstList()) == 2);
        // recreate() destroys and rebuilds the activity, so circle and list must both be fetched
        // again. The old list would still belong to the destroyed activity.
        controller.recreate();
        circle = controller.get();
        await(() -> firstList() != null && rows(firstList()) == 2);
        list = firstList();
        assertEquals("每一次拜访都是一次播种，坚持就有收获。", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());
    }
}
